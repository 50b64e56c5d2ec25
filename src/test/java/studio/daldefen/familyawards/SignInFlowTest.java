/*
 * Robolectric tests of SplashActivity's start-up. With nobody signed in, it asks for the sign-in
 * screen with request code 10001; the test fills that screen and feeds its result back. A first
 * sign-in must store a profile with exactly stamp, name and icon, then start the family choice
 * with code 10002. A later launch with the user still signed in skips sign-in and loads the stored
 * profile into UserStore.cache without rewriting it. A new user after a sign-out must not inherit
 * fields, and backing out of sign-in shows a toast and finishes.
 */
package studio.daldefen.familyawards;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static studio.daldefen.familyawards.AppTestSupport.*;

import android.view.View;
import android.widget.EditText;
import app.family.store.UserStore;
import com.firebase.ui.auth.SignInActivity;
import com.google.firebase.auth.FirebaseAuth;
import java.util.Map;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Issue 9: SplashActivity's sign-in and user-load steps. */
@RunWith(RobolectricTestRunner.class)
public class SignInFlowTest {
    /**
     * Signing out and clearing the static cache reset state that would otherwise carry over from
     * the previous test in the same process.
     */
    @Before
    public void freshProcess() {
        FirebaseAuth.getInstance().signOut();
        UserStore.cache.clear();
    }

    /** Starts the app with nobody signed in and returns the sign-in screen SplashActivity asked for. */
    private static SignInActivity signInScreen(SplashActivity splash, IntentForResult req) {
        assertEquals(10001, req.requestCode);
        return Robolectric.buildActivity(SignInActivity.class, req.intent).setup().get();
    }

    /** Starts the app, signs in on the sign-in screen with a new e-mail and checks the new profile; returns its id. */
    private static String signInAsNewUser(String name) {
        // Taken before the launch, so the stored stamp can be checked to be no smaller.
        long before = System.currentTimeMillis();
        SplashActivity splash = launch().get();
        IntentForResult req = shadowOf(splash).getNextStartedActivityForResult();
        SignInActivity signIn = signInScreen(splash, req);
        View root = signIn.getWindow().getDecorView();
        ((EditText) root.findViewWithTag("email")).setText(unique("ann") + "@x.org");
        ((EditText) root.findViewWithTag("name")).setText(name);
        root.findViewWithTag("sign_in").performClick();
        // The sign-in screen's result code and intent are handed back to SplashActivity by hand,
        // as the answer to its request.
        shadowOf(splash).receiveResult(req.intent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        idle();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Map<String, Object> user = doc("users", uid);
        // Exactly these three keys must be stored: no family, points or other field is written for
        // a new user, which the sign-out test relies on.
        assertEquals(Set.of("stamp", "name", "icon"), user.keySet());
        assertEquals(name, user.get("name"));
        assertEquals("", user.get("icon"));
        assertTrue(Long.parseLong((String) user.get("stamp")) >= before);
        IntentForResult choice = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(10002, choice.requestCode);
        assertEquals(JoinFamilyActivity.class.getName(), choice.intent.getComponent().getClassName());
        return uid;
    }

    @Test
    public void firstSignInCreatesProfileAndReachesFamilyChoiceThenSecondLaunchLoadsIt() {
        String uid = signInAsNewUser("Ann");

        // Second launch, still signed in: no sign-in screen, the stored profile is loaded.
        put("users", uid, "stamp", "5", "name", "Annie", "icon", "i.png");
        // Stamp 5 and the name Annie differ from what the first sign-in wrote. Finding them in the
        // cache, with the stored stamp still 5, shows the profile was loaded and not created
        // again.
        SplashActivity again = launch().get();
        assertEquals(JoinFamilyActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Annie", UserStore.cache.get("name"));
        assertEquals("5", UserStore.cache.get("stamp"));
        assertEquals("5", doc("users", uid).get("stamp"));
    }

    /** Issue 19: after a sign-out in the same process, a new user's profile holds none of the earlier user's fields. */
    @Test
    public void newUserAfterSignOutGetsOnlyOwnProfile() {
        String fam = unique("f"), kid = signIn(unique("kid") + "@x.org", "Kim");
        put("families", fam, "stamp", "1", "parents", "p1", "children", kid);
        // The kid has a family and points, so the launch goes on to MainActivity; these are the
        // fields the next user must not get.
        put("users", kid, "stamp", "1", "name", "Kim", "icon", "", "family", fam, "points", "40");
        MainActivity main = follow(launch().get(), MainActivity.class);
        main.onOptionsItemSelected(shadowOf(main).getOptionsMenu().findItem(R.id.menu_action_signout));
        assertTrue(main.isFinishing());
        // The key-set check inside signInAsNewUser proves the new profile has no family or points;
        // the uid must differ as well.
        assertNotEquals(kid, signInAsNewUser("Bo"));
    }

    @Test
    public void cancelledSignInShowsToastAndFinishes() {
        SplashActivity splash = launch().get();
        IntentForResult req = shadowOf(splash).getNextStartedActivityForResult();
        SignInActivity signIn = signInScreen(splash, req);
        signIn.onBackPressed();
        shadowOf(splash).receiveResult(req.intent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        idle();
        assertEquals("-1 null", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }
}
