package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.family.store.DocumentStore;
import app.family.store.FirestoreAccess;
import app.family.store.TaskStore;
import app.family.store.UserStore;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirestoreMultiDbComponent;
import com.google.firebase.firestore.SetOptions;

import java.util.Collections;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

/**
 * Card for one task: shows its text and points, offers a take button while the task has no worker,
 * and a complete button. Both buttons write to the task's document, then call onTaskChanged.
 */
public final class TaskCardDialog extends DialogFragment {

    /**
     * Must be set before the view is built; when it is null, setup stops right after dismissInternal(false,
     * false) and no fields are filled.
     */
    public TaskStore.TaskEntry task;
    public Function0<Unit> onTaskChanged;
    public FirebaseAnalytics analytics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(studio.daldefen.familyawards.R.layout.dlg_task_card, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        analytics = FirebaseAnalytics.getInstance(requireContext());

        // Held in a final local so both click listeners keep using the entry shown when the view
        // was built, even if task is reassigned later.
        final TaskStore.TaskEntry entry = task;
        if (entry == null) {
            dismissInternal(false, false);
            return;
        }

        final View taskText = view.findViewById(studio.daldefen.familyawards.R.id.task_text);
        final TextView taskView = (TextView) taskText;

        final View pointsText = view.findViewById(studio.daldefen.familyawards.R.id.value_points);
        final TextView pointsView = (TextView) pointsText;

        taskView.setText(entry.getDesc());
        pointsView.setText(String.valueOf(entry.getPoints()));


        View assignView = view.findViewById(studio.daldefen.familyawards.R.id.btn_assign);
        final Button assignButton = (Button) assignView;

        // Only a task with no worker can be taken; once a worker is recorded, the take button is
        // hidden.
        if (entry.getWorker() == null) {
            assignButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View button) {
                    if (analytics != null) analytics.logEvent("task_take", null);
                    String id = entry.getId();
                    DocumentStore.CollectionType collection = TaskStore.collection;
                    Map map = Collections.singletonMap("worker", UserStore.userId);
                    // Inlined FirebaseFirestore.getInstance()
                    FirebaseApp app = FirebaseApp.getInstance();
                    // Throws before any write if no FirebaseApp exists, so the callback and
                    // dismissInternal(false, false) are skipped too.
                    if (app == null) {
                        throw new IllegalStateException("You must call FirebaseApp.initializeApp first.");
                    }
                    Preconditions.checkNotNull(app, "Provided FirebaseApp must not be null.");
                    app.checkNotDeleted();
                    // Writes the worker into the task's document
                    FirestoreAccess.document(FirestoreAccess.instance(app.get(FirestoreMultiDbComponent.class), "Firestore component is not present.", "(default)",
                            "FirebaseFirestore.getInstance()"), collection.id, id,
                            "Firebase.firestore.colle\u2026ion(root.id).document(id)").set(map, SetOptions.merge());
                    // onTaskChanged is optional and a null one is skipped. It runs right after the
                    // write call returns; nothing here waits for the write's result.
                    Function0<Unit> callback = onTaskChanged;
                    if (callback != null) {
                        callback.invoke();
                    }
                    dismissInternal(false, false);
                }
            });
        } else {
            assignButton.setVisibility(View.GONE);
        }

        View completedView = view.findViewById(studio.daldefen.familyawards.R.id.btn_completed);
        final Button completeButton = (Button) completedView;

        // Wired whatever the worker is: completing also writes the current user as worker,
        // replacing any worker already set.
        completeButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View button) {
                if (analytics != null) analytics.logEvent("task_done", null);
                String id = entry.getId();
                DocumentStore.CollectionType collection = TaskStore.collection;
                Pair[] pairs = new Pair[2];
                String userId = UserStore.userId;
                pairs[0] = new Pair<>("worker", userId);
                pairs[1] = new Pair<>("status", "complete");
                // Two-entry map: {"worker": current user id, "status": "complete"}.
                Map map = MapsKt.mapOf(pairs);
                // Inlined FirebaseFirestore.getInstance()
                FirebaseApp app = FirebaseApp.getInstance();
                if (app == null) {
                    throw new IllegalStateException("You must call FirebaseApp.initializeApp first.");
                }
                Preconditions.checkNotNull(app, "Provided FirebaseApp must not be null.");
                app.checkNotDeleted();
                // Writes the worker and the completed status into the task's document
                FirestoreAccess.document(FirestoreAccess.instance(app.get(FirestoreMultiDbComponent.class), "Firestore component is not present.", "(default)",
                        "FirebaseFirestore.getInstance()"), collection.id, id,
                        "Firebase.firestore.colle\u2026ion(root.id).document(id)").set(map, SetOptions.merge());
                Function0<Unit> callback = onTaskChanged;
                if (callback != null) {
                    callback.invoke();
                }
                dismissInternal(false, false);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
