package app.dialogs;

import android.os.Bundle;
import android.view.View;

import app.family.store.DocumentCallback;
import app.family.store.DocumentStore;
import app.family.store.FailureLogger;
import app.family.store.PointsIncrementer;
import app.family.store.TaskStore;
import app.family.store.UserStore;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;

import e.c.b.b.l.d0;
import e.c.d.r.p;

import studio.daldefen.familyawards.ui.TasksFragment;

/**
 * Accepts a completed task: removes it through TaskStore and reads the worker's user document
 * to credit the task's points.
 */
public final class AcceptTaskClickListener implements View.OnClickListener {

    public final TasksFragment.TasksDoneAdapter host;
    public final TaskStore.TaskEntry task;

    public final void onClick(View it) {
        if (host.fragment.analytics != null) host.fragment.analytics.a("task_accept", (Bundle) null);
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
                e.c.d.d_2 app = e.c.d.d_2.g();
                if (app == null) {
                    throw new IllegalStateException("You must call FirebaseApp.initializeApp first.");
                }
                Preconditions.checkNotNull((Object) app, (Object) "Provided FirebaseApp must not be null.");
                app.a();
                DocumentReference document = e.a.a.a.a.a(app.d.a(p.class), "Firestore component is not present.", "(default)",
                        "FirebaseFirestore.getInstance()").a(userCollection.id).a(worker);
                // Reads the worker's user document, then credits the task's points
                Task<DocumentSnapshot> request = document.a();
                DocumentCallback callback = new DocumentCallback<>(incrementer);
                d0 pending = (d0) request;
                pending.a(e.c.b.b.l.j_2.a, callback);
                // Registered on the same pending read, so a failed read is reported with the user
                // collection and worker id.
                FailureLogger failureLogger = new FailureLogger(userCollection, worker);
                pending.a(e.c.b.b.l.j_2.a, failureLogger);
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
