/*
 * Probes randomly generated document ids in the collection until one has no document, then writes
 * data there. Each existing snapshot leads to a new auto id, a get() of it and a fresh listener
 * with the same fields, so probing chains on the main thread with no attempt limit. A missing
 * snapshot leads to a full overwrite write. Once that write succeeds, an InvokeListener runs a
 * ChildRemovalAction that hands the id to callback. Failed reads or writes have no listener here,
 * so callback then never runs.
 */
package app.family.store;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirestoreMultiDbComponent;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.util.Util;

import java.util.Map;

/**
 * Writes {@code data} into a freshly generated document; if the generated id is already
 * taken, retries with a new one. The callback receives the id of the written document.
 */
public final class ChildRegistrationListener<TResult> implements OnSuccessListener {
    /**
     * Selects the collection, by its id, for both the probes and the final write.
     */
    public final DocumentStore.CollectionType type;
    /**
     * Kept by reference, not copied; FamilySync passes its live cache here.
     */
    public final Map data;
    public final kotlin.jvm.functions.Function1 callback;

    @Override
    public void onSuccess(Object o) {
        DocumentSnapshot doc = (DocumentSnapshot) o;
        // An existing document means the probed id is taken.
        if (doc.exists()) {
            FirebaseApp app = FirebaseApp.getInstance();
            if (app == null) {
                throw new IllegalStateException("You must call FirebaseApp.initializeApp first.");
            }
            Preconditions.checkNotNull(app, "Provided FirebaseApp must not be null.");
            app.checkNotDeleted();
            DocumentReference ref = FirestoreAccess.instance(app.get(FirestoreMultiDbComponent.class), "Firestore component is not present.", "(default)",
                    "FirebaseFirestore.getInstance()").collection(type.id).document(Util.autoId());
            Task<DocumentSnapshot> task = ref.get();
            // The same fields carry over, so the retry writes the same data and reports to the
            // same callback.
            ChildRegistrationListener retry = new ChildRegistrationListener<>(type, data, callback);
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, retry);
        } else {
            String id = doc.getId();
            ChildRemovalAction action = new ChildRemovalAction(this, id);
            FirebaseApp app = FirebaseApp.getInstance();
            if (app == null) {
                throw new IllegalStateException("You must call FirebaseApp.initializeApp first.");
            }
            Preconditions.checkNotNull(app, "Provided FirebaseApp must not be null.");
            app.checkNotDeleted();
            // OVERWRITE replaces the whole document at that path with data instead of merging
            // fields.
            Task<Void> task = FirestoreAccess.document(FirestoreAccess.instance(app.get(FirestoreMultiDbComponent.class),
                    "Firestore component is not present.", "(default)", "FirebaseFirestore.getInstance()"), type.id, id,
                    "Firebase.firestore.colle\u2026ion(root.id).document(id)").set(data, SetOptions.OVERWRITE);
            InvokeListener listener = new InvokeListener<>(action);
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
        }
    }

    public ChildRegistrationListener(DocumentStore.CollectionType type, Map data, kotlin.jvm.functions.Function1 callback) {
        this.type = type;
        this.data = data;
        this.callback = callback;
    }
}
