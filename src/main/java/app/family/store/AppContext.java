/*
 * Holds an Android Context in a public static field, null until assigned.
 */
package app.family.store;

import android.content.Context;

public final class AppContext {
    public static Context context;
}
