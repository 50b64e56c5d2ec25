/*
 * A global switch in a mutable static boolean, true at start.
 */
package app.family.store;

public final class Flags {
    public static boolean enabled = true;
}
