package c.a.a.a;

import android.view.View;

import androidx.navigation.NavController;

/**
 * R8's outline class: the NavController set on a view (Navigation.findNavController's lookup).
 */
public final class a {
    public static NavController a(View view) {
        Object tag = view.getTag();
        return tag instanceof NavController ? (NavController) tag : null;
    }
}
