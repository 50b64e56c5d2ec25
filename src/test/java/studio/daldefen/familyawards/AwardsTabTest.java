/*
 * Runs the awards tab on Robolectric: a child buys prizes with stored points, and a parent sees
 * and hands over bought prizes. Each test first stores reward documents. open() then writes the
 * family and the signed-in user's document and opens the main screen on the awards tab. row() and
 * buyButton() find a prize's row by its description.
 */
package studio.daldefen.familyawards;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static studio.daldefen.familyawards.AppTestSupport.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AwardsTabTest {
    private final String fam = unique("f"), pMail = unique("p") + "@x.org", cMail = unique("c") + "@x.org";
    /**
     * Each initializer signs in a new user and keeps its id, so the child is the current user
     * after construction. open() signs in again as whichever user a step needs.
     */
    private final String parent = signIn(pMail, "Pat"), child = signIn(cMail, "Kim"), r = unique("r");
    private MainActivity main;

    /** Signs in, stores the family and the user with these points, and opens the awards tab. */
    private void open(String mail, String points) {
        String uid = signIn(mail, "Sam");
        // Every call rewrites the family document, listing r and one more id in prizes so that the
        // hand-over test can see r dropped from "r;r9".
        put("families", fam, "parents", parent, "children", child, "prizes", r + ";r9");
        put("users", uid, "family", fam, "points", points);
        main = follow(launch().get(), MainActivity.class);
        click(main.getWindow().getDecorView(), R.id.navigation_awards);
    }

    private String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The row of the list showing this prize, or null. */
    private View row(int list, String desc) {
        ViewGroup rows = main.findViewById(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Rows are matched by their main text, the prize description. When nothing matches,
            // null tells callers the prize is not in that list.
            if (desc.equals(text(rows.getChildAt(i), R.id.main_text))) return rows.getChildAt(i);
        }
        return null;
    }

    private int buyButton(String desc) {
        // Only used for prizes known to be listed, since a missing row makes row() return null
        // here.
        return row(R.id.rewards_list, desc).findViewById(R.id.btn_buy).getVisibility();
    }

    @Test
    public void childBuysWithEnoughPointsAndParentSeesItDone() {
        // Cinema (20) and Kite (10) together cost exactly the child's 30 points, so buying both
        // leaves 0.
        put("rewards", r, "family", fam, "desc", "Cinema", "points", "20");
        put("rewards", unique("r"), "family", fam, "desc", "Kite", "points", "10");
        open(cMail, "30");
        assertEquals(View.VISIBLE, buyButton("Cinema"));
        click(row(R.id.rewards_list, "Cinema"), R.id.btn_buy);
        // Buying subtracts the price from the stored points (30 - 20 = 10), marks the reward
        // bought and keeps its description.
        assertEquals("10", doc("users", child).get("points"));
        assertEquals("bought", doc("rewards", r).get("status"));
        assertEquals("Cinema", doc("rewards", r).get("desc"));
        assertNull(row(R.id.rewards_list, "Cinema"));
        assertEquals(View.VISIBLE, buyButton("Kite"));
        click(row(R.id.rewards_list, "Kite"), R.id.btn_buy);
        assertEquals("0", doc("users", child).get("points"));
        assertEquals("0", text(main.getWindow().getDecorView(), R.id.value_points));
        // A child does not see bought prizes in the done list, and with nothing left to buy the
        // empty-list notice shows.
        assertNull(row(R.id.rewards_done, "Cinema"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_rewards_for_me).getVisibility());

        open(pMail, "0");
        assertNotNull(row(R.id.rewards_done, "Cinema"));
        assertNull(row(R.id.rewards_list, "Cinema"));
        assertEquals(View.GONE, main.findViewById(R.id.no_rewards_for_me).getVisibility());
    }

    @Test
    public void buyIsRefusedWhenStoredPointsFallShort() {
        put("rewards", r, "family", fam, "desc", "Cinema", "points", "20");
        // Bike costs 50, more than the 30 points held, so its buy button is hidden but keeps its
        // space. A status of open still lists it.
        put("rewards", unique("r"), "family", fam, "desc", "Bike", "points", "50", "status", "open");
        open(cMail, "30");
        assertEquals(View.INVISIBLE, buyButton("Bike"));
        // The points were spent elsewhere after the list was shown.
        put("users", child, "family", fam, "points", "5");
        // The stored points dropped to 5 after the tab was shown. The click is judged against
        // those 5, below Cinema's 20, so nothing is written and the tab then shows 5 points and
        // hides Cinema's button.
        click(row(R.id.rewards_list, "Cinema"), R.id.btn_buy);
        assertEquals("5", doc("users", child).get("points"));
        assertNull(doc("rewards", r).get("status"));
        assertEquals(View.INVISIBLE, buyButton("Cinema"));
        assertEquals("5", text(main.getWindow().getDecorView(), R.id.value_points));
    }

    @Test
    public void parentHandsOverBoughtPrizeAfterRefresh() {
        // A bought prize of another family is not listed, so the parent starts with the empty
        // notice.
        put("rewards", unique("r"), "family", unique("f"), "desc", "Not ours", "status", "bought");
        open(pMail, "0");
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_rewards_for_me).getVisibility());
        put("rewards", unique("r"), "family", fam, "desc", "Kite", "points", "5", "status", "bought");
        put("rewards", r, "family", fam, "desc", "Cinema", "points", "20", "status", "bought");
        // The two bought prizes were stored after the tab opened; the refresh menu item and an
        // idle looper bring them onto the list.
        shadowOf(main).clickMenuItem(R.id.menu_action_refresh);
        idle();
        click(row(R.id.rewards_done, "Cinema"), R.id.btn_accept);
        // Handing over deletes the reward document and takes its id out of the family's prizes,
        // leaving "r9"; Kite, also bought, stays listed.
        assertNull(doc("rewards", r));
        assertEquals("r9", doc("families", fam).get("prizes"));
        assertNull(row(R.id.rewards_done, "Cinema"));
        assertNotNull(row(R.id.rewards_done, "Kite"));
    }
}
