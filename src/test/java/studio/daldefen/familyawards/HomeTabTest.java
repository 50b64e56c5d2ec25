/*
 * Exercises MainActivity's home tab task lists. open() rewrites the family and the signed-in
 * user's document, then launches the app as that user. task() stores a 5-point task whose text is
 * its id, which lets rows() compare list contents with the ids. Tests cover how tasks are split
 * into lists, a child taking and completing tasks, and a parent accepting or declining done tasks.
 * The menu's refresh, dark mode and sign-out are covered too.
 */
package studio.daldefen.familyawards;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static studio.daldefen.familyawards.AppTestSupport.*;

import android.app.Dialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.firebase.auth.FirebaseAuth;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    /**
     * Read when the test instance is built, before any test runs, so resetNightMode can put the
     * process-wide default back after the dark-mode test.
     */
    private final int nightMode = AppCompatDelegate.getDefaultNightMode();
    private final String fam = unique("f"), pMail = unique("p") + "@x.org", cMail = unique("c") + "@x.org";
    private final String parent = signIn(pMail, "Pat"), child = signIn(cMail, "Kim");

    @After
    public void resetNightMode() {
        AppCompatDelegate.setDefaultNightMode(nightMode);
    }

    /**
     * Each call rewrites both documents, so the same family can be opened as parent and then as
     * child. tasks is the family's semicolon list of task ids.
     */
    private MainActivity open(String mail, String points, String tasks) {
        String uid = signIn(mail, "Sam");
        put("families", fam, "stamp", "1", "parents", parent, "children", child, "tasks", tasks);
        put("users", uid, "stamp", "1", "name", "Sam", "family", fam, "points", points);
        return follow(launch().get(), MainActivity.class);
    }

    /** A task worth 5 points whose text is its id; no worker when worker is null. */
    private static String task(String family, String status, String worker) {
        String id = unique("t");
        if (worker == null) put("tasks", id, "family", family, "desc", id, "points", "5", "status", status);
        else put("tasks", id, "family", family, "desc", id, "points", "5", "status", status, "worker", worker);
        return id;
    }

    private static Set<String> rows(MainActivity main, int list) {
        ViewGroup g = main.findViewById(list);
        Set<String> texts = new HashSet<>();
        // A set, so tests compare list contents without depending on row order.
        for (int i = 0; i < g.getChildCount(); i++) texts.add(text(g.getChildAt(i), R.id.main_text));
        return texts;
    }

    private static View row(MainActivity main, int list, String text) {
        ViewGroup g = main.findViewById(list);
        for (int i = 0; i < g.getChildCount(); i++) if (text.equals(text(g.getChildAt(i), R.id.main_text))) return g.getChildAt(i);
        // Unlike the awards test's row lookup, a missing row fails at once.
        throw new AssertionError("no row " + text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int shown(MainActivity main, int id) {
        return main.findViewById(id).getVisibility();
    }

    @Test
    public void listsAreSplitByStatusWorkerAndRole() {
        // Six tasks cover the cases: open with the parent, open without a worker, complete by the
        // child, open with the child, complete by the parent, and open in another family.
        String mine = task(fam, "open", parent), free = task(fam, "open", null), done = task(fam, "complete", child);
        String childs = task(fam, "open", child);
        task(fam, "complete", parent);
        task(unique("f"), "open", null);
        MainActivity main = open(pMail, "12", "");
        // For the parent, assigned holds only the parent's open task, unassigned the family's task
        // without a worker, and done only the child's completed one. The parent's own completed
        // task and the other family's task appear in no list.
        assertEquals(Set.of(mine), rows(main, R.id.tasks_assigned));
        assertEquals(Set.of(free), rows(main, R.id.tasks_unassigned));
        assertEquals(Set.of(done), rows(main, R.id.tasks_done));
        assertEquals(View.VISIBLE, shown(main, R.id.title_tasks_done));
        assertEquals(View.GONE, shown(main, R.id.no_tasks_for_me));
        assertEquals("12", text(main.getWindow().getDecorView(), R.id.value_points));

        main = open(cMail, "3", "");
        // The child sees its own open task and the same free task, but no done list, and that
        // list's title is hidden.
        assertEquals(Set.of(childs), rows(main, R.id.tasks_assigned));
        assertEquals(Set.of(free), rows(main, R.id.tasks_unassigned));
        assertTrue(rows(main, R.id.tasks_done).isEmpty());
        assertEquals(View.GONE, shown(main, R.id.title_tasks_done));
        assertEquals(View.VISIBLE, shown(main, R.id.title_tasks_assigned));
        assertEquals("3", text(main.getWindow().getDecorView(), R.id.value_points));
    }

    @Test
    public void childTakesOneTaskAndCompletesAnother() {
        String t = task(fam, "open", null), u = task(fam, "open", null);
        MainActivity main = open(cMail, "0", "");
        // A row's card button opens a dialog with the task's text and its 5 points.
        click(row(main, R.id.tasks_unassigned, t), R.id.btn_card);
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals(t, text(card.getWindow().getDecorView(), R.id.task_text));
        assertEquals("5", text(card.getWindow().getDecorView(), R.id.value_points));
        // Assigning writes the child as worker, closes the dialog and moves t to the assigned
        // list, leaving u as the only free task.
        click(card.getWindow().getDecorView(), R.id.btn_assign);
        assertEquals(child, doc("tasks", t).get("worker"));
        assertFalse(card.isShowing());
        assertEquals(Set.of(t), rows(main, R.id.tasks_assigned));
        assertEquals(Set.of(u), rows(main, R.id.tasks_unassigned));

        click(row(main, R.id.tasks_assigned, t), R.id.btn_card);
        // A task that already has a worker offers no assign button.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btn_assign).getVisibility());
        click(row(main, R.id.tasks_unassigned, u), R.id.btn_card);
        card = ShadowDialog.getLatestDialog();
        // Completing a free task both claims it for the child and marks it complete. It leaves the
        // unassigned list, whose title then hides.
        click(card.getWindow().getDecorView(), R.id.btn_completed);
        assertEquals(child, doc("tasks", u).get("worker"));
        assertEquals("complete", doc("tasks", u).get("status"));
        assertFalse(card.isShowing());
        assertTrue(rows(main, R.id.tasks_unassigned).isEmpty());
        assertEquals(View.GONE, shown(main, R.id.title_tasks_unassigned));
    }

    @Test
    public void parentAcceptsCreditingPointsAndDeclinesReopening() {
        // n is complete but has no worker. All three ids are in the family's tasks list, and the
        // child starts with 12 points.
        String a = task(fam, "complete", child), b = task(fam, "complete", child), n = task(fam, "complete", null);
        put("users", child, "stamp", "1", "name", "Kim", "family", fam, "points", "12");
        MainActivity main = open(pMail, "0", a + ";" + b + ";" + n);
        assertEquals(Set.of(a, b, n), rows(main, R.id.tasks_done));
        // Accepting deletes the task, drops its id from the list and credits its 5 points to the
        // worker: 12 + 5 = 17.
        click(row(main, R.id.tasks_done, a), R.id.btn_accept);
        assertNull(doc("tasks", a));
        assertEquals(b + ";" + n, doc("families", fam).get("tasks"));
        assertEquals("17", doc("users", child).get("points"));
        assertEquals(Set.of(b, n), rows(main, R.id.tasks_done));
        // With no worker to credit, accepting n changes nothing and n stays listed.
        click(row(main, R.id.tasks_done, n), R.id.btn_accept);
        assertNotNull(doc("tasks", n));
        assertEquals(b + ";" + n, doc("families", fam).get("tasks"));
        // Declining sets the task back to open, and it leaves the done list.
        click(row(main, R.id.tasks_done, b), R.id.btn_decline);
        assertEquals("open", doc("tasks", b).get("status"));
        assertEquals(Set.of(n), rows(main, R.id.tasks_done));
    }

    @Test
    public void menuRefreshesTogglesDarkModeAndSignsOut() {
        String t = task(fam, "open", null);
        MainActivity main = open(cMail, "0", "");
        assertEquals(Set.of(t), rows(main, R.id.tasks_unassigned));
        // The stored task changes behind the open screen to complete with the parent as worker,
        // and the refresh must pick that up.
        put("tasks", t, "family", fam, "desc", t, "status", "complete", "worker", parent);
        Menu menu = shadowOf(main).getOptionsMenu();
        assertTrue(main.onOptionsItemSelected(menu.findItem(R.id.menu_action_refresh)));
        idle();
        // After the refresh the child has no task in any list, so the titles hide and the empty
        // notice shows.
        assertTrue(rows(main, R.id.tasks_unassigned).isEmpty());
        assertEquals(View.GONE, shown(main, R.id.title_tasks_unassigned));
        assertEquals(View.VISIBLE, shown(main, R.id.no_tasks_for_me));

        MenuItem dark = menu.findItem(R.id.menu_action_dark_mode);
        assertFalse(dark.isChecked());
        // Turning dark mode on sets the process-wide night mode and finishes the activity, which
        // starts a new MainActivity that follow builds.
        main.onOptionsItemSelected(dark);
        idle();
        assertTrue(dark.isChecked());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertTrue(main.isFinishing());
        MainActivity night = follow(main, MainActivity.class);
        // The recreated activity resolves colorPrimary with night mode applied.
        assertEquals(0xFF283593, night.getColor(R.color.colorPrimary));
        Menu nightMenu = shadowOf(night).getOptionsMenu();
        assertTrue(nightMenu.findItem(R.id.menu_action_dark_mode).isChecked());

        // Sign-out clears FirebaseAuth's current user and closes the screen.
        night.onOptionsItemSelected(nightMenu.findItem(R.id.menu_action_signout));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(night.isFinishing());
    }
}
