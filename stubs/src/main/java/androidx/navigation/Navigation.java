// Stand-in for AndroidX Navigation's lookup of the NavController set on a view.
package androidx.navigation;

import android.view.View;

public final class Navigation {
    public static NavController findNavController(View view) {
        Object tag = view.getTag();
        return tag instanceof NavController ? (NavController) tag : null;
    }
}
