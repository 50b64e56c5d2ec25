/*
 * Lets a user submit an invite code, or press a second button that calls FamilySync.saveFamily;
 * either path can end the screen with RESULT_OK. The join button trims the entered code and shows
 * a toast if trimming yields null. Codes under six characters go straight to a RelationUpdater
 * holding both InviteResultAction outcomes, while longer ones trigger a read of the Firestore
 * document named by the code in InvitesStore.collection. The success listener wraps a FamilyLookup
 * that carries the code and that RelationUpdater. Views are fetched through findCachedView.
 */
package studio.daldefen.familyawards;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import app.family.store.FirestoreAccess;
import app.rewards.TextTrimmer;
import app.family.store.AppContext;
import app.family.store.DocumentCallback;
import app.family.store.DocumentStore;
import app.family.store.FailureLogger;
import app.family.store.FamilyLookup;
import app.family.store.FamilySync;
import app.family.store.InvitesStore;
import app.family.store.RelationUpdater;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirestoreMultiDbComponent;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class JoinFamilyActivity extends AppCompatActivity {

    /**
     * Created lazily by findCachedView and keyed by the boxed view id; views stay cached for the
     * activity's lifetime.
     */
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_family);
        ((Button) findCachedView(R.id.btn_join_family)).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public final void onClick(View v) {
                        final TextTrimmer trimmer = TextTrimmer.INSTANCE;
                        final TextInputEditText editText = (TextInputEditText) JoinFamilyActivity.this.findCachedView(R.id.edit_invite_code);
                        // A null result from trim counts as no usable code: the user gets a toast
                        // and nothing else happens.
                        final String inviteKey = trimmer.trim(String.valueOf(editText.getText()));
                        if (inviteKey == null) {
                            Context ctx = AppContext.context;
                            String message = ctx.getString(R.string.enter_invite_code_to_join_a_family);
                            Toast.makeText(JoinFamilyActivity.this, message, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        final FamilySync familySync = FamilySync.INSTANCE;

                        // Kind 0 closes the screen after joining, kind 1 reports a wrong code.
                        InviteResultAction onJoined = new InviteResultAction(0, JoinFamilyActivity.this);
                        InviteResultAction onInvalidCode = new InviteResultAction(1, JoinFamilyActivity.this);

                        final InvitesStore invitesStore = InvitesStore.INSTANCE;
                        // One callback serves both the short-code path and the lookup path,
                        // holding the invalid-code action first and the joined action second.
                        kotlin.jvm.functions.Function2 resultCallback = new RelationUpdater(onInvalidCode, onJoined);
                        // Codes shorter than six characters are rejected without a lookup.
                        if (inviteKey.length() < 6) {
                            resultCallback.invoke(null, null);
                            return;
                        }
                        DocumentStore.CollectionType root = InvitesStore.collection;
                        FamilyLookup lookup = new FamilyLookup(inviteKey, resultCallback);
                        // The default FirebaseApp must be initialized and not deleted before the
                        // button is pressed; otherwise these checks throw during the click.
                        FirebaseApp firebaseApp = FirebaseApp.getInstance();
                        if (firebaseApp == null) {
                            throw new IllegalStateException("You must call FirebaseApp.initializeApp first.");
                        }
                        Preconditions.checkNotNull(firebaseApp, "Provided FirebaseApp must not be null.");
                        firebaseApp.checkNotDeleted();
                        // Reads the invite document from the root collection of the default Firestore.
                        DocumentReference document = FirestoreAccess.instance(firebaseApp.get(FirestoreMultiDbComponent.class), "Firestore component is not present.",
                                "(default)", "FirebaseFirestore.getInstance()").collection(root.id).document(inviteKey);
                        // The read is asynchronous, and both listeners run on the main thread,
                        // where finishing the activity and showing toasts are allowed.
                        Task<DocumentSnapshot> task = document.get();
                        // On success the snapshot goes to a DocumentCallback wrapping the lookup,
                        // which carries the code and the RelationUpdater.
                        DocumentCallback successListener = new DocumentCallback<>(lookup);
                        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener);
                        // On failure, FailureLogger receives the collection and the code that were
                        // queried.
                        FailureLogger failureListener = new FailureLogger(root, inviteKey);
                        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);
                    }
                });
        ((Button) findCachedView(R.id.btn_create_family)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                FamilySync familySync = FamilySync.INSTANCE;
                // When invoked, CreateFamilyAction sets RESULT_OK and finishes the screen, like
                // kind 0 of InviteResultAction.
                familySync.saveFamily(new CreateFamilyAction());
            }
            final class CreateFamilyAction extends Lambda<Unit> implements Function0<Unit> {
                @Override
                public Unit invoke() {
                    JoinFamilyActivity.this.setResult(Activity.RESULT_OK);
                    JoinFamilyActivity.this.finish();
                    return Unit.INSTANCE;
                }

                public CreateFamilyAction() {
                    super(0);
                }
            }
        });
    }

    /**
     * The map is created on first use, and each id calls findViewById once, with the result
     * stored. A null view is stored too but reads back like a miss, so it is looked up again on
     * every call. Cached views go stale if the content view is replaced.
     */
    public View findCachedView(int viewId) {
        if (viewCache == null) {
            this.viewCache = new HashMap();
        }
        View cachedView = (View) this.viewCache.get(viewId);
        View view;
        if (cachedView == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        } else {
            view = cachedView;
        }
        return view;
    }
}
