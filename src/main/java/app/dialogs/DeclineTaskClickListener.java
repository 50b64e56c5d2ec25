package app.dialogs;

import android.view.View;

import app.family.store.DocumentStore;
import app.family.store.FirestoreAccess;
import app.family.store.TaskStore;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.FirestoreMultiDbComponent;
import com.google.firebase.firestore.SetOptions;

import java.util.Collections;
import java.util.Map;

import studio.daldefen.familyawards.ui.TasksFragment;

/**
 * Declines a completed task by setting its status back to "open".
 */
public final class DeclineTaskClickListener implements View.OnClickListener {

    public final TasksFragment.TasksDoneAdapter host;
    public final TaskStore.TaskEntry task;

    public final void onClick(View view) {
        if (host.fragment.analytics != null) host.fragment.analytics.logEvent("task_decline", null);
        String id = task.getId();
        DocumentStore.CollectionType collection = TaskStore.collection;
        // Only the status key is in the map; the worker field is not written here.
        Map map = Collections.singletonMap("status", "open");
        // Inlined FirebaseFirestore.getInstance()
        FirebaseApp app = FirebaseApp.getInstance();
        // Throws before writing or reloading if FirebaseApp was never initialized.
        if (app == null) {
            throw new IllegalStateException("You must call FirebaseApp.initializeApp first.");
        }
        Preconditions.checkNotNull(app, "Provided FirebaseApp must not be null.");
        app.checkNotDeleted();
        // Puts the task back into the open state
        FirestoreAccess.document(FirestoreAccess.instance(app.get(FirestoreMultiDbComponent.class), "Firestore component is not present.", "(default)",
                "FirebaseFirestore.getInstance()"), collection.id, id, "Firebase.firestore.colle\u2026ion(root.id).document(id)")
                .set(map, SetOptions.merge());
        // The reload starts right after the write call returns, without waiting for the write's
        // result.
        host.fragment.loadTasks();
    }

    public DeclineTaskClickListener(TasksFragment.TasksDoneAdapter adapter, TaskStore.TaskEntry entry) {
        this.host = adapter;
        this.task = entry;
    }
}
