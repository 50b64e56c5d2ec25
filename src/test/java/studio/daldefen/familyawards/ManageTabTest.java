/*
 * Robolectric tests of MainActivity's manage tab. Each test seeds a family with put, opens
 * MainActivity on it with openMain, clicks buttons and fills the latest dialog. It then reads the
 * stored documents back with doc, or counts them with a Firestore query filtered by family. Status
 * lines are compared as exact strings, so any change in their wording or counting shows up here. A
 * parent can add, edit, delete, share and e-mail, while a child sees the same counts but none of
 * the tested buttons opens a dialog or starts an activity.
 */
package studio.daldefen.familyawards;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static studio.daldefen.familyawards.AppTestSupport.*;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.*;
import android.net.Uri;
import android.view.*;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.google.firebase.firestore.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ManageTabTest {
    /**
     * JUnit builds a new instance for each test method, so these initialisers run once per test:
     * every test gets its own family and prize ids and signs the parent in again.
     */
    private final String fam = unique("f"), parent = signIn(unique("p") + "@x.org", "Pat"), p1 = unique("r"), p2 = unique("r");
    private MainActivity main;

    /** A parent whose family has tasks a and b, prizes p1 and p2 and one child, on the manage tab. */
    private View open() {
        // The tab's counts follow these semicolon-separated id lists: no task documents exist for
        // a and b here, yet the tab reports 2 tasks.
        put("families", fam, "parents", parent, "children", "kid", "tasks", "a;b", "prizes", p1 + ";" + p2);
        put("rewards", p1, "family", fam, "desc", "Cinema", "points", "20");
        put("rewards", p2, "family", fam, "desc", "Kite", "points", "5");
        main = openMain(parent, fam);
        click(main.getWindow().getDecorView(), R.id.navigation_manage);
        return main.getWindow().getDecorView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Fills the latest dialog's fields and presses apply. */
    private static void fill(String desc, String points) {
        // This is always the most recent dialog, so after a click opens an add or edit dialog it
        // is that dialog; when apply refuses the input the dialog stays open, and the next fill
        // reaches it again.
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.edit_description)).setText(desc);
        ((TextView) d.findViewById(R.id.edit_points)).setText(points);
        click(d.getWindow().getDecorView(), R.id.btn_apply);
    }

    /**
     * Counts the documents in a collection whose family field is this test's family. The direct
     * executor Runnable::run runs the success listener without posting it, and the one-element
     * array lets the lambda raise the count that is returned.
     */
    private int count(String collection) {
        int[] n = {0};
        FirebaseFirestore.getInstance().collection(collection).whereEqualTo("family", fam).get()
                .addOnSuccessListener(Runnable::run, q -> ((QuerySnapshot) q).forEach(x -> n[0]++));
        return n[0];
    }

    @Test
    public void parentAddsTask() {
        View v = open();
        assertEquals("2 rewards created", text(v, R.id.status_all_prizes));
        assertEquals("1 children, 1 parents", text(v, R.id.status_all_members));
        assertTrue(text(v, R.id.hint).startsWith("Tip: "));
        assertEquals("2 tasks created", text(v, R.id.status_all_tasks));
        click(v, R.id.btn_task_add);
        // The padded description must be stored trimmed, as "Wash the car".
        fill("  Wash the car ", "15");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The new task id is appended as the third entry of the family's list, so ids[2] names it.
        String[] ids = ((String) doc("families", fam).get("tasks")).split(";");
        assertEquals(3, ids.length);
        Map<String, Object> task = doc("tasks", ids[2]);
        assertEquals("Wash the car|15|" + parent + "|" + fam, task.get("desc") + "|" + task.get("points") + "|"
                + task.get("creator") + "|" + task.get("family"));
        assertNotNull(task.get("stamp"));
        assertEquals("3 tasks created", text(v, R.id.status_all_tasks));
    }

    @Test
    public void dialogsRefuseBadInput() {
        View v = open();
        // The same checks run on the task add dialog and then on the prize add dialog.
        for (int add : new int[] {R.id.btn_task_add, R.id.btn_prize_add}) {
            click(v, add);
            // Empty, zero and negative points each give the same toast; the description is valid,
            // so only the points are at fault.
            for (String points : new String[] {"", "0", "-3"}) {
                fill("Dishes", points);
                assertEquals("Points should be a positive number", ShadowToast.getTextOfLatestToast());
            }
            fill("   ", "5");
            assertEquals("The description should not be empty", ShadowToast.getTextOfLatestToast());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // The refused dialog is still open and has to be dismissed here before the next add
            // button is clicked.
            ShadowDialog.getLatestDialog().dismiss();
            idle();
        }
        // None of the refused input was written: the family has no tasks and still exactly its two
        // seeded rewards.
        assertEquals(0, count("tasks"));
        assertEquals(2, count("rewards"));
    }

    @Test
    public void parentEditsAndDeletesPrizeInList() {
        View v = open();
        click(v, R.id.btn_prizes_manage);
        ViewGroup list = ShadowDialog.getLatestDialog().findViewById(R.id.list_items);
        // The list has one row per prize in the family's order, so row 0 is Cinema at 20 points.
        assertEquals(2, list.getChildCount());
        assertEquals("20", text(list.getChildAt(0), R.id.text_points));
        click(list.getChildAt(0), R.id.btn_edit);
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("Cinema", text(edit.getWindow().getDecorView(), R.id.edit_description));
        assertEquals("20", text(edit.getWindow().getDecorView(), R.id.edit_points));
        // The stored prize changes behind the open dialog. Applying the unchanged values Cinema
        // and 20 must close the dialog without writing, so the newer description survives.
        put("rewards", p1, "family", fam, "desc", "Changed meanwhile", "points", "20");
        fill("Cinema", "20");
        assertEquals("Changed meanwhile", doc("rewards", p1).get("desc"));
        assertFalse(edit.isShowing());
        click(list.getChildAt(0), R.id.btn_edit);
        edit = ShadowDialog.getLatestDialog();
        fill("Cinema night", "25");
        assertFalse(edit.isShowing());
        Map<String, Object> prize = doc("rewards", p1);
        assertEquals("Cinema night|25|" + fam, prize.get("desc") + "|" + prize.get("points") + "|" + prize.get("family"));
        assertEquals("Cinema night", text(list.getChildAt(0), R.id.main_text));
        assertEquals("25", text(list.getChildAt(0), R.id.text_points));
        // The card button deletes the row. The Kite document goes, the family's list becomes p1
        // alone, the row leaves the list and the tab's count drops to 1.
        click(list.getChildAt(1), R.id.btn_card);
        assertNull(doc("rewards", p2));
        assertEquals(p1, doc("families", fam).get("prizes"));
        assertEquals(1, list.getChildCount());
        assertEquals("Cinema night", text(list.getChildAt(0), R.id.main_text));
        assertEquals("1 rewards created", text(v, R.id.status_all_prizes));
    }

    @Test
    public void deletingEarlierRowsLeavesLaterRowsDeletable() {
        // Task documents a and b match the ids that open() lists in the family, so both lists show
        // two rows.
        put("tasks", "a", "family", fam, "desc", "Dishes", "points", "3");
        put("tasks", "b", "family", fam, "desc", "Bins", "points", "4");
        View v = open();
        for (int manage : new int[] {R.id.btn_tasks_manage, R.id.btn_prizes_manage}) {
            click(v, manage);
            ViewGroup list = ShadowDialog.getLatestDialog().findViewById(R.id.list_items);
            // After the first delete, the former second row becomes row 0; deleting it checks that
            // a row's delete still works once the rows before it are gone.
            click(list.getChildAt(0), R.id.btn_card);
            click(list.getChildAt(0), R.id.btn_card);
            assertEquals(0, list.getChildCount());
        }
        assertEquals(0, count("tasks") + count("rewards"));
        // Both id lists end up as empty strings, so the joined value is just the separator.
        assertEquals("|", doc("families", fam).get("tasks") + "|" + doc("families", fam).get("prizes"));
        assertEquals("0 tasks created", text(v, R.id.status_all_tasks));
    }

    @Test
    public void shareAndEmailStartChoosers() {
        View v = open();
        click(v, R.id.btn_share);
        // Only the intent carried in EXTRA_INTENT is checked: a plain-text send of the store link.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " text/plain", send.getAction() + " " + send.getType());
        assertEquals("http://play.google.com/store/apps/details?id=studio.daldefen.familyawards",
                send.getStringExtra(Intent.EXTRA_TEXT));
        click(v, R.id.btn_email_dev);
        // With no app registered for mailto:, the e-mail button starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = mail.activityInfo.name = "org.mail";
        // Registering one mailto: handler makes the next click start a chooser around the SENDTO
        // intent.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mail);
        click(v, R.id.btn_email_dev);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO + " mailto:", email.getAction() + " " + email.getDataString());
        assertEquals("Family Awards", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void childSeesCountsButButtonsAreInert() {
        String kid = signIn(unique("c") + "@x.org", "Kim");
        // Task a and prizes b and c exist only as ids, yet the counts read 1 and 2.
        put("families", fam, "parents", parent, "children", kid, "tasks", "a", "prizes", "b;c");
        main = openMain(kid, fam);
        // The child reaches the manage tab through the NavController, not the navigation item.
        Navigation.findNavController(main.findViewById(R.id.nav_host_fragment)).navigate(R.id.navigation_manage);
        idle();
        View v = main.getWindow().getDecorView();
        assertEquals("1 tasks created", text(v, R.id.status_all_tasks));
        assertEquals("2 rewards created", text(v, R.id.status_all_prizes));
        // All seven buttons are clicked; afterwards there must be no dialog and no started
        // activity.
        for (int id : new int[] {R.id.btn_task_add, R.id.btn_tasks_manage, R.id.btn_prize_add,
                R.id.btn_prizes_manage, R.id.btn_members_invite, R.id.btn_share, R.id.btn_email_dev}) {
            click(v, id);
        }
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
