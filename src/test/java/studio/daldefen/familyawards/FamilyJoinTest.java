/*
 * Covers the family choice screen that SplashActivity starts for a result: creating a family,
 * joining with invite codes, rejecting bad codes, and recovering when the named family document is
 * missing. start() imitates a fresh process by emptying UserStore and FamilySync's caches before
 * launching. openJoin(), enter() and backToMain() share the fields below and must run in that
 * order.
 */
package studio.daldefen.familyawards;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static studio.daldefen.familyawards.AppTestSupport.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import app.family.store.FamilySync;
import app.family.store.UserStore;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Issue 10: ChoiceStep and JoinFamilyActivity (create a family, join with a code). */
@RunWith(RobolectricTestRunner.class)
public class FamilyJoinTest {
    /**
     * Set by openJoin, then read by enter and backToMain; each openJoin replaces them with a new
     * user's.
     */
    private SplashActivity splash;
    private IntentForResult req;
    private JoinFamilyActivity join;
    private String uid, mail;

    /** A fresh process on the user's own phone: the app's in-memory caches start empty. */
    private static SplashActivity start(String email) {
        // Empty caches and family id make the splash read the user and family from the store, as a
        // new process would.
        UserStore.cache.clear();
        FamilySync.cache.clear();
        FamilySync.familyId = "";
        signIn(email, "Kim");
        return launch().get();
    }

    /** A new user (fresh process) whose document names {@code family} (or none) reaches the family choice. */
    private void openJoin(String family) {
        uid = signIn(mail = unique("u") + "@x.org", "Kim");
        // The test writes a user document only when a family is given, and that document names the
        // family.
        if (family != null) put("users", uid, "stamp", "1", "name", "Kim", "icon", "", "family", family);
        splash = start(mail);
        req = shadowOf(splash).getNextStartedActivityForResult();
        // The splash must have asked for a result with this request code, which backToMain later
        // answers.
        assertEquals(10002, req.requestCode);
        join = Robolectric.buildActivity(JoinFamilyActivity.class, req.intent).setup().get();
    }

    private String enter(String code) {
        // Resetting first makes the return value null when the click shows no toast, which callers
        // read as an accepted code.
        ShadowToast.reset();
        ((TextView) join.findViewById(R.id.edit_invite_code)).setText(code);
        click(join.getWindow().getDecorView(), R.id.btn_join_family);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Hands JoinFamilyActivity's result back to SplashActivity; returns whether the parent's bar shows. */
    private boolean backToMain() {
        assertTrue(join.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(join).getResultCode());
        // The OK result is handed to the splash by hand; after the looper runs, the splash starts
        // MainActivity.
        shadowOf(splash).receiveResult(req.intent, Activity.RESULT_OK, null);
        idle();
        MainActivity main = follow(splash, MainActivity.class);
        // Only a parent's bar has the manage tab, so its presence tells which role the user ended
        // up in.
        return ((BottomNavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.navigation_manage) != null;
    }

    @Test
    public void createFamily() {
        // before lets the test check that the new family's stamp is a current time in
        // milliseconds.
        long before = System.currentTimeMillis();
        openJoin(null);
        click(join.getWindow().getDecorView(), R.id.btn_create_family);
        String fam = (String) doc("users", uid).get("family");
        // The creator is the family's only parent: the parents field holds the uid alone.
        assertEquals(uid, doc("families", fam).get("parents"));
        assertTrue(Long.parseLong((String) doc("families", fam).get("stamp")) >= before);
        assertTrue(backToMain());
    }

    @Test
    public void joinWithChildCode() {
        String fam = unique("f"), code = unique("c");
        put("families", fam, "stamp", "1", "parents", "p1");
        // A fresh stamp keeps the invite valid; an old one is rejected in
        // rejectedCodesKeepTheScreenOpen.
        put("invites", code, "stamp", String.valueOf(System.currentTimeMillis()), "family", fam, "type", "child");
        openJoin(null);
        assertNull(enter(code));
        assertEquals(uid, doc("families", fam).get("children"));
        assertEquals("p1", doc("families", fam).get("parents"));
        assertEquals(fam, doc("users", uid).get("family"));
        // The used invite is deleted, and the joiner lands without the parent-only manage tab.
        assertNull(doc("invites", code));
        assertFalse(backToMain());
    }

    private String invite(String fam, String type) {
        String code = unique("c");
        put("invites", code, "stamp", String.valueOf(System.currentTimeMillis()), "family", fam, "type", type);
        return code;
    }

    /** Issue 18: members who join with codes on their own phones are added next to those already listed. */
    @Test
    public void laterJoinsKeepTheMembersAlreadyListed() {
        openJoin(null);
        // openJoin overwrites uid and mail for each new user, so the creator's are kept here.
        String creator = uid, creatorMail = mail;
        click(join.getWindow().getDecorView(), R.id.btn_create_family);
        String fam = (String) doc("users", creator).get("family");
        String[] codes = {invite(fam, "child"), invite(fam, "child"), invite(fam, "parent")};
        String[] joined = new String[3], mails = new String[3];
        for (int i = 0; i < 3; i++) {
            // Each pass signs in another new user with empty caches, as on that user's own phone,
            // and joins with the next code.
            openJoin(null);
            assertNull(enter(codes[i]));
            assertTrue(join.isFinishing());
            joined[i] = uid;
            mails[i] = mail;
        }
        // Ids are appended in join order with semicolons. The parent code adds to the creator, and
        // the two child codes fill children.
        assertEquals(creator + ";" + joined[2], doc("families", fam).get("parents"));
        assertEquals(joined[0] + ";" + joined[1], doc("families", fam).get("children"));
        // Restarting the creator and the first child with empty caches goes straight to
        // MainActivity, so both are still listed.
        for (String member : new String[]{creatorMail, mails[0]}) {
            Intent next = shadowOf(start(member)).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void rejectedCodesKeepTheScreenOpen() {
        String fam = unique("f"), old = unique("o");
        put("families", fam, "stamp", "1", "parents", "p1");
        // This invite's stamp is a day and a minute before now.
        put("invites", old, "stamp", String.valueOf(System.currentTimeMillis() - 86_400_000L - 60_000L), "family", fam, "type", "child");
        openJoin(fam); // named family that lists the user in neither role: family choice again
        String invalid = join.getString(R.string.invite_code_incorrect);
        // Blank input gets its own prompt. A five-character code, a code with no invite and the
        // old code all get the incorrect-code message.
        assertEquals(join.getString(R.string.enter_invite_code_to_join_a_family), enter("  "));
        assertEquals(invalid, enter("ab12c"));
        assertEquals(invalid, enter(unique("n")));
        assertEquals(invalid, enter(old));
        // Trying the old invite deletes it, and no attempt adds the user to the family.
        assertNull(doc("invites", old));
        assertNull(doc("families", fam).get("children"));
        assertFalse(join.isFinishing());
    }

    @Test
    public void missingFamilyDocumentMakesNewFamilyWithUserAsParent() {
        String gone = unique("g");
        UserStore.cache.clear();
        String me = signIn(unique("u") + "@x.org", "Kim");
        // The user document names a family id with no document behind it. Opening the app makes a
        // new family with this user as its only parent and points the user document at it.
        MainActivity main = openMain(me, gone);
        String fam = (String) doc("users", me).get("family");
        assertNotEquals(gone, fam);
        assertEquals(me, doc("families", fam).get("parents"));
        assertNotNull(main.findViewById(R.id.nav_view).findViewById(R.id.navigation_manage));
    }
}
