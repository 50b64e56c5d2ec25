// Stand-in for AndroidX NavigationUI's destination listener that checks the bottom bar's item
// of the current destination and has the bar show it (the bar is held weakly).
package d.u.v;

import android.view.MenuItem;

import androidx.navigation.NavController;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.ref.WeakReference;

public final class e_2 implements NavController.OnDestinationChangedListener {
    private final WeakReference<BottomNavigationView> bar;

    public e_2(WeakReference<BottomNavigationView> bar, NavController navController) {
        this.bar = bar;
    }

    @Override
    public void onDestinationChanged(NavController controller, int destinationId, CharSequence label) {
        BottomNavigationView view = bar.get();
        MenuItem item = view == null ? null : view.getMenu().findItem(destinationId);
        if (item != null) {
            item.setChecked(true);
            view.showChecked();
        }
    }
}
