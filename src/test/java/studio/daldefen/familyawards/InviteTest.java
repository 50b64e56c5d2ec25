/*
 * Covers the manage tab's invite dialog. makeChildCode() signs in a new parent with a new family,
 * opens the dialog and asks for a child code. One test then joins a second user with that code;
 * the other checks the text that sharing sends.
 */
package studio.daldefen.familyawards;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static studio.daldefen.familyawards.AppTestSupport.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import app.family.store.FamilySync;
import app.family.store.UserStore;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Issue 15: the invite dialog of the manage tab. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {
    private MainActivity main;
    private Dialog dialog;
    private String parent, fam;

    /** A parent opens the manage tab, the invite dialog, and asks for a child code. */
    private String makeChildCode() {
        // Empty caches make the app read this new parent and family from the store.
        UserStore.cache.clear();
        FamilySync.cache.clear();
        parent = signIn(unique("p") + "@x.org", "Pat");
        fam = unique("f");
        put("families", fam, "stamp", "1", "parents", parent);
        main = openMain(parent, fam);
        click(main.getWindow().getDecorView(), R.id.navigation_manage);
        click(main.getWindow().getDecorView(), R.id.btn_members_invite);
        dialog = ShadowDialog.getLatestDialog();
        click(dialog.getWindow().getDecorView(), R.id.btn_invite_child);
        return ((TextView) dialog.findViewById(R.id.invite_code)).getText().toString();
    }

    @Test
    public void childCodeJoinsSecondUser() {
        long before = System.currentTimeMillis();
        String code = makeChildCode();
        // The code is six letters or digits; on failure the message shows the code.
        assertTrue(code, code.matches("[A-Za-z0-9]{6}"));
        // After one code the child button is disabled, the parent button is hidden but keeps its
        // space, and the share button shows.
        assertFalse(dialog.findViewById(R.id.btn_invite_child).isEnabled());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.btn_invite_parent).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_share_invite).getVisibility());
        // The code is the invite document's id. The document records the creating parent, the
        // family, the role, and a millisecond stamp no older than the test's start.
        Map<String, Object> invite = doc("invites", code);
        assertEquals(parent, invite.get("creator"));
        assertEquals(fam, invite.get("family"));
        assertEquals("child", invite.get("type"));
        assertTrue(Long.parseLong((String) invite.get("stamp")) >= before);

        // A second user, with empty caches, is sent by the splash to the join screen.
        UserStore.cache.clear();
        FamilySync.cache.clear();
        String child = signIn(unique("c") + "@x.org", "Cy");
        JoinFamilyActivity join = follow(launch().get(), JoinFamilyActivity.class);
        ((TextView) join.findViewById(R.id.edit_invite_code)).setText(code);
        click(join.getWindow().getDecorView(), R.id.btn_join_family);
        // The code makes this user the family's only child and names the family in the user
        // document; the join screen ends with RESULT_OK.
        assertEquals(child, doc("families", fam).get("children"));
        assertEquals(fam, doc("users", child).get("family"));
        assertEquals(Activity.RESULT_OK, shadowOf(join).getResultCode());
    }

    @Test
    public void shareSendsLinkAndCode() {
        String code = makeChildCode();
        click(dialog.getWindow().getDecorView(), R.id.btn_share_invite);
        // Sharing opens a chooser that wraps a plain-text send intent.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The text is the store page link for this package, a blank line, the invite-code label
        // with a colon, a newline, and the code.
        assertEquals("http://play.google.com/store/apps/details?id=" + main.getPackageName() + "\n\n"
                + main.getString(R.string.invite_code) + ":\n" + code, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
