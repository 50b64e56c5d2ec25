package studio.daldefen.familyawards;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Shared steps of the job tests: data in the in-memory store, sign-in, and the app's start. */
public final class AppTestSupport {
    private AppTestSupport() {}

    /** Runs the main looper, including the steps that SplashActivity posts with a delay. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public static String unique(String prefix) {
        return prefix + UUID.randomUUID().toString().substring(0, 8);
    }

    /** Writes a document with the given key/value pairs. */
    public static void put(String collection, String id, String... pairs) {
        Map<String, Object> data = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            data.put(pairs[i], pairs[i + 1]);
        }
        FirebaseFirestore.getInstance().collection(collection).document(id).set(data);
    }

    /** The stored fields of a document, or null when it does not exist. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> doc(String collection, String id) {
        Object[] out = new Object[1];
        FirebaseFirestore.getInstance().collection(collection).document(id).get()
                .addOnSuccessListener(Runnable::run, result -> out[0] = ((DocumentSnapshot) result).getData());
        return (Map<String, Object>) out[0];
    }

    /** Signs in as the sign-in screen does and returns the user's id. */
    public static String signIn(String email, String name) {
        FirebaseAuth.getInstance().signIn(email, name);
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /** Starts the launcher activity and runs its steps until it starts the next screen. */
    public static ActivityController<SplashActivity> launch() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        return splash;
    }

    /** Builds and shows the activity that {@code from} started last. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        T shown = Robolectric.buildActivity(expected, next).setup().get();
        idle();
        return shown;
    }

    /** Signs in a user who is already in a family (parent or child) and opens the main screen. */
    public static MainActivity openMain(String uid, String familyId) {
        put("users", uid, "stamp", "1", "name", "Sam", "icon", "", "family", familyId);
        return follow(launch().get(), MainActivity.class);
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }
}
