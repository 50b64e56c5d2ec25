package app.dialogs;

import android.view.View;

import app.family.store.DocumentCallback;
import app.family.store.DocumentStore;
import app.family.store.FailureLogger;
import app.family.store.FirestoreAccess;
import app.family.store.PointsIncrementer;
import app.family.store.TaskStore;
import app.family.store.UserStore;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirestoreMultiDbComponent;

import studio.daldefen.familyawards.ui.TasksFragment;

/**
 * Accepts a completed task: removes it through TaskStore and reads the worker's user document
 * to credit the task's points.
 */
public final class AcceptTaskClickListener implements View.OnClickListener {

    public final TasksFragment.TasksDoneAdapter host;
    public final TaskStore.TaskEntry task;

    public final void onClick(View view) {
        if (host.fragment.analytics != null) host.fragment.analytics.logEvent("task_accept", null);
        String id = task.getId();
        int points = task.getPoints();
        String worker = task.getWorker();
        // Nothing happens when the task has no worker or the worker is the current user, so users
        // cannot accept their own tasks.
        if (worker != null) {
            if (!worker.equals(UserStore.userId)) {
                // Runs before the Firebase checks below, so it has already happened if getting the
                // Firestore instance then throws.
                TaskStore.removeTask(id);

                final DocumentStore.CollectionType userCollection = UserStore.collection;
                // Built with the worker id and the task's points, e.g. worker "u1" and 10 points;
                // it receives the document once the read below succeeds.
                PointsIncrementer incrementer = new PointsIncrementer(worker, points);
                // Inlined FirebaseFirestore.getInstance()
                FirebaseApp app = FirebaseApp.getInstance();
                if (app == null) {
                    throw new IllegalStateException("You must call FirebaseApp.initializeApp first.");
                }
                Preconditions.checkNotNull(app, "Provided FirebaseApp must not be null.");
                app.checkNotDeleted();
                DocumentReference document = FirestoreAccess.instance(app.get(FirestoreMultiDbComponent.class), "Firestore component is not present.", "(default)",
                        "FirebaseFirestore.getInstance()").collection(userCollection.id).document(worker);
                // Reads the worker's user document, then credits the task's points
                Task<DocumentSnapshot> request = document.get();
                DocumentCallback callback = new DocumentCallback<>(incrementer);
                request.addOnSuccessListener(TaskExecutors.MAIN_THREAD, callback);
                // Registered on the same pending read, so a failed read is reported with the user
                // collection and worker id.
                FailureLogger failureLogger = new FailureLogger(userCollection, worker);
                request.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureLogger);
                // The reload starts right away; nothing here waits for the read or the crediting
                // to finish.
                host.fragment.loadTasks();
            }
        }
    }

    public AcceptTaskClickListener(TasksFragment.TasksDoneAdapter adapter, TaskStore.TaskEntry entry) {
        this.host = adapter;
        this.task = entry;
    }
}
