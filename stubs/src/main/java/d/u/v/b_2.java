// Stand-in for AndroidX Navigation's action-bar destination listener: the title comes from the
// destination's label, and top-level destinations show no up arrow.
package d.u.v;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;

public final class b_2 implements NavController.OnDestinationChangedListener {
    private final AppCompatActivity activity;
    private final c_2 configuration;

    public b_2(AppCompatActivity activity, c_2 configuration) {
        this.activity = activity;
        this.configuration = configuration;
    }

    @Override
    public void onDestinationChanged(NavController controller, int destinationId, CharSequence label) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        if (label != null) {
            actionBar.setTitle(label);
        }
        actionBar.setDisplayHomeAsUpEnabled(!configuration.topLevelDestinations.contains(destinationId));
    }
}
