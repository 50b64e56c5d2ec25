// Stand-in for okio's Buffer under its short name: the circular list of segments and its size.
package k;

public final class e_2 {
    /** Head segment, or null when empty. */
    public s d;
    /** Byte count. */
    public long e_4;
}
