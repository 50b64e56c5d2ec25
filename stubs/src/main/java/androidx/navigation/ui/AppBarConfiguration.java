// Stand-in for AndroidX Navigation's AppBarConfiguration: the top-level destinations.
package androidx.navigation.ui;

import java.util.Set;

public final class AppBarConfiguration {
    public interface OnNavigateUpListener {
        boolean onNavigateUp();
    }

    final Set<Integer> topLevelDestinations;

    /**
     * Unlike AndroidX, only the top-level ids are kept.
     */
    public AppBarConfiguration(Set<Integer> topLevelDestinations, Object openableLayout, OnNavigateUpListener fallbackOnNavigateUpListener, Object unused) {
        this.topLevelDestinations = topLevelDestinations;
    }
}
