/*
 * Drives app startup as a queue of steps: sign in, load the signed-in user's document, sync or
 * join a family, then open the main screen. Each step is a Runnable taken from a lazily built
 * LinkedList and posted to a Handler. A step ends by calling runNextStep, either directly or from
 * a callback or activity result, so the list order is the flow order. Request code 10001 brings
 * the sign-in result back into the queue, and 10002 brings back the result of joining a family.
 */
package studio.daldefen.familyawards;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.family.store.AppContext;
import app.family.store.DocumentCallback;
import app.family.store.DocumentStore;
import app.family.store.FailureLogger;
import app.family.store.FamilySync;
import app.family.store.Flags;
import app.family.store.UserStore;
import app.family.store.UserSyncer;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * {@link Activity} with splash screen.
 */
public final class SplashActivity extends AppCompatActivity {

    /**
     * Static shortcut to runNextStep, used by steps and callbacks that only need to advance the
     * queue.
     */
    public static final void continueFlow(SplashActivity activity) {
        activity.runNextStep();
    }

    /**
     * Built on the first getValue, which happens in onCreate's runNextStep, and consumed by
     * remove. Each step therefore runs at most once, in the order StepsFactory gives.
     */
    public final Lazy<LinkedList<Runnable>> steps = LazyKt.lazy(new StepsFactory());
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * posted steps run on that thread.
     */
    public final Handler handler = new Handler();
    /**
     * Null until onCreate assigns it, which is why every read checks for null.
     */
    public FirebaseAnalytics analytics;

    /**
     * LinkedList.remove throws NoSuchElementException once the queue is empty, so calling this
     * after MainStep has been taken fails. The 10 ms post runs the step on a later turn of the
     * message loop, not inside the current callback or activity result.
     */
    public final void runNextStep() {
        Runnable next = this.steps.getValue().remove();
        this.handler.postDelayed(new DelayedTask(next), 10);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Result of the FirebaseUI sign-in screen launched by SignInStep.
            case 10001: {
                // The response can be null, for example when the screen closes without a result.
                // The toast then reads "-1 null".
                IdpResponse response = IdpResponse.fromResultIntent(data);
                if (resultCode == Activity.RESULT_OK) {
                    FirebaseAnalytics analytics = this.analytics;
                    if (analytics != null) {
                        analytics.logEvent("sign_in_ok", null);
                    }
                    FirebaseAuth auth = FirebaseAuth.getInstance();
                    // Success advances to UserLoadStep, the step after SignInStep in the queue.
                    this.runNextStep();
                }
                else {
                    FirebaseAnalytics analytics = this.analytics;
                    if (analytics != null) {
                        Bundle bundle = new Bundle();
                        //noinspection ConstantConditions
                        bundle.putString("message", response != null && response.getError() != null ? response.getError().getLocalizedMessage() : null);
                        //noinspection ConstantConditions
                        bundle.putInt("code", response != null && response.getError() != null ? response.getError().getErrorCode() : -1);
                        analytics.logEvent("sign_in_err", bundle);
                    }
                    //noinspection ConstantConditions
                    String errorMessage = response != null && response.getError() != null ? response.getError().getLocalizedMessage() : null;
                    //noinspection ConstantConditions
                    int errorCode = response != null && response.getError() != null ? response.getError().getErrorCode() : -1;
                    Toast.makeText(this, errorCode + " " + errorMessage, Toast.LENGTH_SHORT).show();
                    // Finishing leaves the remaining steps unrun.
                    this.finish();
                }
                break;
            }
            // Result of JoinFamilyActivity, launched by ChoiceCallback index 1.
            case 10002: {
                if (resultCode != Activity.RESULT_OK) {
                    this.finish();
                }
                else {
                    // ChoiceStep has already been removed, so ResultCallback 0 advances to
                    // MainStep, while ResultCallback 1 closes the splash.
                    FamilySync.INSTANCE.syncFamily(new ResultCallback(0, this), new ResultCallback(1, this));
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.analytics = FirebaseAnalytics.getInstance(this);
        Context context = this.getApplicationContext();
        // Shared static set before the first step runs, so code reached from the steps can read
        // it.
        AppContext.context = context;
        // Starts the flow; this first call also builds the step list.
        this.runNextStep();
    }

    /**
     * Final step: it logs, opens MainActivity and finishes the splash so it is not left behind in
     * the back stack.
     */
    public final class MainStep implements Runnable {
        @Override
        public void run() {
            FirebaseAnalytics analytics = SplashActivity.this.analytics;
            if (analytics != null) {
                analytics.logEvent("open_main", null);
            }
            SplashActivity.this.startActivity(new Intent(SplashActivity.this, MainActivity.class));
            SplashActivity.this.finish();
        }
    }

    /**
     * An already signed-in user skips straight to the next step. Otherwise the FirebaseUI screen
     * with email and Google providers opens, and its result arrives in onActivityResult under
     * 10001. Flags.enabled is cleared on every run.
     */
    public final class SignInStep implements Runnable {
        @Override
        public void run() {
            FirebaseAuth auth = FirebaseAuth.getInstance();
            FirebaseUser user = auth.getCurrentUser();
            if (Flags.enabled) {
                Flags.enabled = false;
            }
            if (user != null) {
                SplashActivity.continueFlow(SplashActivity.this);
            }
            else {
                FirebaseAnalytics analytics = SplashActivity.this.analytics;
                if (analytics != null) {
                    analytics.logEvent("open_login", null);
                }
                FirebaseAuth.getInstance().signOut();
                SplashActivity.this.startActivityForResult(

                        AuthUI.getInstance()
                        .createSignInIntentBuilder()
                        .setLogo(R.mipmap.ic_launcher)
                        .setTosAndPrivacyPolicyUrls("http://legal.example/tos.html", "http://legal.example/privacy_policy.html")
                        .setTheme(R.style.AppTheme)
                        .setAvailableProviders(new ArrayList<>(Arrays.asList(

                                new AuthUI.IdpConfig.EmailBuilder().build(),

                                new AuthUI.IdpConfig.GoogleBuilder().build())))
                        .build(),

                        10001);
            }
        }
    }

    /**
     * Requires a signed-in user and throws IllegalStateException without one. It stores the uid in
     * the static UserStore.userId, which the analytics calls and ChoiceCallback read later. It
     * then fetches the document at collection.id/userId. Success and failure listeners both run on
     * the main thread. On success, DocumentCallback passes the snapshot on to a UserSyncer that
     * holds UserLoadCallback, and failures go to FailureLogger.
     */
    public final class UserLoadStep implements Runnable {
        @Override
        public void run() {
            UserStore store = UserStore.INSTANCE;
            UserLoadCallback callback = new UserLoadCallback();
            FirebaseAuth auth = FirebaseAuth.getInstance();
            FirebaseUser user = auth.getCurrentUser();
            if (user == null) throw new IllegalStateException("no auth");
            UserStore.userId = user.getUid();
            DocumentStore.CollectionType collection = UserStore.collection;
            String userId = UserStore.userId;
            UserSyncer changeListener = new UserSyncer(callback, user);
            FirebaseFirestore db = FirebaseFirestore.getInstance();
            DocumentReference doc = db.collection(collection.id).document(userId);
            DocumentCallback successListener = new DocumentCallback(changeListener);
            Task<DocumentSnapshot> task = doc.get();
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener);
            FailureLogger failureListener = new FailureLogger(collection, userId);
            task.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);
        }

        /**
         * Handed to UserSyncer; when invoked, it tags analytics with the user id and advances to
         * ChoiceStep.
         */
        private final class UserLoadCallback extends Lambda<Unit> implements Function0<Unit> {
            UserLoadCallback() {
                super(0);
            }

            @Override
            public Unit invoke() {
                FirebaseAnalytics analytics = SplashActivity.this.analytics;
                if (analytics != null) {
                    analytics.setUserId(UserStore.userId);
                }
                SplashActivity.this.runNextStep();
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Asks FamilySync for the user's family and gives two callbacks. Index 0 continues the flow,
     * and index 1 sends the user to join a family.
     */
    public final class ChoiceStep implements Runnable {
        @Override
        public void run() {
            FamilySync.INSTANCE.syncFamily(new ChoiceCallback(0, SplashActivity.this), new ChoiceCallback(1, SplashActivity.this));
        }

        /**
         * One class serves both callbacks, with index choosing the branch and owner cast back to
         * the activity.
         */
        public final class ChoiceCallback extends Lambda<Unit> implements Function0<Unit> {
            public final int index;
            public final Object owner;

            public ChoiceCallback(int index, Object owner) {
                super(0);
                this.index = index;
                this.owner = owner;
            }

            @Override
            public final Unit invoke() {
                switch (this.index) {
                    case 0: {
                        FirebaseAnalytics analytics = ((SplashActivity) this.owner).analytics;
                        if (analytics != null) {
                            // Records which family the user belongs to.
                            analytics.setUserProperty("family", FamilySync.familyId);
                        }
                        FirebaseAnalytics typeAnalytics = ((SplashActivity) this.owner).analytics;
                        if (typeAnalytics != null) {
                            // A user whose id is in the family's children is typed "child", and
                            // any other user is typed "parent". For example, with children
                            // ["a","b"] and userId "b", the type is "child".
                            typeAnalytics.setUserProperty("type", FamilySync.INSTANCE.getChildren().contains(UserStore.userId) ? "child" : "parent");
                        }
                        ((SplashActivity) this.owner).runNextStep();
                        return Unit.INSTANCE;
                    }
                    case 1: {
                        // The queue is not advanced here; onActivityResult resumes it under
                        // request code 10002.
                        FirebaseAnalytics analytics = ((SplashActivity) this.owner).analytics;
                        if (analytics != null) {
                            analytics.logEvent("open_join", null);
                        }
                        ((SplashActivity) this.owner).startActivityForResult(new Intent((SplashActivity) this.owner, JoinFamilyActivity.class), 10002);
                        return Unit.INSTANCE;
                    }
                }
                // Any index other than 0 or 1 throws a NullPointerException. This file only
                // constructs the class with 0 or 1.
                throw null;
            }
        }
    }

    /**
     * Plain wrapper the handler posts; running it runs the wrapped step.
     */
    public final class DelayedTask implements Runnable {
        public final Runnable task;

        @Override
        public final void run() {
            this.task.run();
        }

        public DelayedTask(Runnable task) {
            this.task = task;
        }
    }

    /**
     * Steps are inner instances bound to this activity. Kotlin's asList gives a fixed-size view of
     * the array, and copying it into a LinkedList allows remove.
     */
    private final class StepsFactory extends Lambda<LinkedList<Runnable>> implements Function0<LinkedList<Runnable>> {
        StepsFactory() {
            super(0);
        }

        @Override
        public LinkedList<Runnable> invoke() {
            return new LinkedList<>(ArraysKt.asList(new Runnable[]{new SignInStep(), new UserLoadStep(), new ChoiceStep(), new MainStep()}));
        }
    }

    /**
     * Callbacks for the family sync done after joining: index 0 continues the flow, and index 1
     * finishes the activity.
     */
    public final class ResultCallback extends Lambda<Unit> implements Function0<Unit> {
        public final int index;
        public final Object owner;

        public ResultCallback(int index, Object owner) {
            super(0);
            this.index = index;
            this.owner = owner;
        }

        @Override
        public final Unit invoke() {
            switch (this.index) {
                case 0: {
                    SplashActivity.continueFlow((SplashActivity) this.owner);
                    return Unit.INSTANCE;
                }
                case 1: {
                    ((SplashActivity) this.owner).finish();
                    return Unit.INSTANCE;
                }
            }
            // Throws a NullPointerException for any index other than 0 or 1, the only values
            // passed here.
            throw null;
        }
    }
}
