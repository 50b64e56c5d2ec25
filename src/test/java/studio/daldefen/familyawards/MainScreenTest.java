/*
 * Checks the bottom navigation bar and action bar for each role. A parent gets three tabs and an
 * ad banner, while a child gets two tabs and no banner. Switching tabs changes the hosted view,
 * the checked item and the title, and never shows the up arrow.
 */
package studio.daldefen.familyawards;

import static org.junit.Assert.*;
import static studio.daldefen.familyawards.AppTestSupport.*;

import android.app.ActionBar;
import android.view.Menu;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private static Menu bar(MainActivity main) {
        return ((BottomNavigationView) main.findViewById(R.id.nav_view)).getMenu();
    }

    private static boolean upArrow(MainActivity main) {
        // Reads the home-as-up bit of the action bar's display options.
        return (main.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    @Test
    public void parentSwitchesToManageTab() {
        String uid = signIn(unique("p") + "@x.org", "Pat"), fam = unique("f");
        put("families", fam, "stamp", "1", "parents", uid);
        MainActivity main = openMain(uid, fam);
        Menu menu = bar(main);
        // A parent gets three tabs, in this order.
        assertEquals(3, menu.size());
        assertEquals(R.id.navigation_home, menu.getItem(0).getItemId());
        assertEquals(R.id.navigation_awards, menu.getItem(1).getItemId());
        assertEquals(R.id.navigation_manage, menu.getItem(2).getItemId());
        assertEquals(View.VISIBLE, main.findViewById(R.id.nav_banner).getVisibility());
        // The banner shows, and the AdView tag has exactly one log entry; the child test finds
        // none.
        assertEquals(1, ShadowLog.getLogsForTag("AdView").size());
        assertNotNull(main.findViewById(R.id.value_points));
        // The home tab's title is the user's name, Sam, as openMain stores it.
        assertEquals("Sam", main.getActionBar().getTitle().toString());
        assertFalse(upArrow(main));

        click(main.getWindow().getDecorView(), R.id.navigation_manage);
        View host = main.findViewById(R.id.nav_host_fragment);
        // The host now holds the manage view and no longer the home tab's points.
        assertNotNull(host.findViewById(R.id.status_all_tasks));
        assertNull(host.findViewById(R.id.value_points));
        assertTrue(menu.findItem(R.id.navigation_manage).isChecked());
        assertFalse(menu.findItem(R.id.navigation_home).isChecked());
        assertEquals(main.getString(R.string.tab_manage), main.getActionBar().getTitle().toString());
        assertFalse(upArrow(main));
    }

    @Test
    public void childHasTwoTabsAndNoBanner() {
        String parent = signIn(unique("p") + "@x.org", "Pat");
        String uid = signIn(unique("c") + "@x.org", "Kim"), fam = unique("f");
        put("families", fam, "stamp", "1", "parents", parent, "children", uid);
        MainActivity main = openMain(uid, fam);
        Menu menu = bar(main);
        // A child's bar has two items, and the manage tab exists neither in the menu nor as a
        // view.
        assertEquals(2, menu.size());
        assertNotNull(menu.findItem(R.id.navigation_awards));
        assertNull(menu.findItem(R.id.navigation_manage));
        assertNull(main.findViewById(R.id.navigation_manage));
        // Children get no banner, which is hidden with GONE, and no AdView log.
        assertEquals(View.GONE, main.findViewById(R.id.nav_banner).getVisibility());
        assertTrue(ShadowLog.getLogsForTag("AdView").isEmpty());
        click(main.getWindow().getDecorView(), R.id.navigation_awards);
        assertNotNull(main.findViewById(R.id.rewards_list));
        assertTrue(menu.findItem(R.id.navigation_awards).isChecked());
        assertEquals(main.getString(R.string.tab_awards), main.getActionBar().getTitle().toString());
        assertFalse(upArrow(main));
    }
}
