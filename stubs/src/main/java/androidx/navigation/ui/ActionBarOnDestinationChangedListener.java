// Stand-in for AndroidX Navigation's action-bar destination listener: the title comes from the
// destination's label, and top-level destinations show no up arrow.
package androidx.navigation.ui;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;

public final class ActionBarOnDestinationChangedListener implements NavController.OnDestinationChangedListener {
    private final AppCompatActivity activity;
    private final AppBarConfiguration configuration;

    public ActionBarOnDestinationChangedListener(AppCompatActivity activity, AppBarConfiguration configuration) {
        this.activity = activity;
        this.configuration = configuration;
    }

    @Override
    public void onDestinationChanged(NavController controller, int destinationId, CharSequence label) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        // Unlike AndroidX, the label is used as it stands, with no argument placeholders filled
        // in.
        if (label != null) {
            actionBar.setTitle(label);
        }
        actionBar.setDisplayHomeAsUpEnabled(!configuration.topLevelDestinations.contains(destinationId));
    }
}
