// Stand-in for AndroidX Navigation's AppBarConfiguration: the top-level destinations.
package d.u.v;

import java.util.Set;

public final class c_2 {
    /** OnNavigateUpListener */
    public interface b_2 {
        /** onNavigateUp */
        boolean a();
    }

    final Set<Integer> topLevelDestinations;

    public c_2(Set<Integer> topLevelDestinations, Object openableLayout, b_2 fallbackOnNavigateUpListener, Object unused) {
        this.topLevelDestinations = topLevelDestinations;
    }
}
