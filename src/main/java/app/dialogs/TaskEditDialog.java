/*
 * A dialog for creating or editing a task's description and points. onViewCreated fills the two
 * fields from the constructor values. The apply button validates them, showing a toast and keeping
 * the dialog open when the points are not a positive integer or the trimmed description is blank.
 * Valid, changed input is written to the Firestore task collection. A null taskId creates a new
 * document with timestamp, creator and family, and an existing id is merged with the new
 * description and points. onSave is then handed the description and points, and the dialog closes.
 */
package app.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import app.family.store.FirestoreAccess;
import app.rewards.TextTrimmer;
import app.family.store.AppContext;
import app.family.store.DocumentStore;
import app.family.store.FamilySync;
import app.family.store.ChildRegistrationListener;
import app.family.store.TaskLinker;
import app.family.store.TaskStore;
import app.family.store.UserStore;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirestoreMultiDbComponent;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.util.Util;

import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import studio.daldefen.familyawards.R;

public final class TaskEditDialog extends DialogFragment {
    /**
     * Null means apply creates a new task; otherwise it is the id of the document to update.
     */
    public final String taskId;
    /**
     * May be null. The field then starts empty, and any typed description counts as a change.
     */
    public final String description;
    /**
     * Shown in the points field and compared with the parsed input to detect an unchanged edit.
     */
    public final int points;
    /**
     * Called with the saved description and points. For an update it is called right after the
     * write is issued; for a new task it is called through TaskLinker.
     */
    public final Function2<String, Integer, Unit> onSave;

    public TaskEditDialog(String taskId, String description, int points, Function2<? super String, ? super Integer, Unit> onSave) {
        this.taskId = taskId;
        this.description = description;
        this.points = points;
        this.onSave = (Function2<String, Integer, Unit>) onSave;
    }

    // Default-argument constructor: each set bit in mask selects the default value.
    public TaskEditDialog(String taskId, String description, int points, Function2 onSave, int mask) {
        // Bit 1 clears taskId, bit 2 clears description and bit 4 sets points to 1. For example,
        // mask 7 gives a new-task dialog with an empty description and 1 point. onSave is never
        // defaulted.
        String id = (mask & 1) != 0 ? null : taskId;
        String desc = (mask & 2) != 0 ? null : description;
        int pts = (mask & 4) != 0 ? 1 : points;
        this.taskId = id;
        this.description = desc;
        this.points = pts;
        this.onSave = onSave;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dlg_edit_task, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        final EditText descriptionEdit = view.findViewById(R.id.edit_description);
        String description = this.description;
        // A null description leaves the edit field as the layout defines it.
        if (description != null) {
            descriptionEdit.setText(description);
        }
        final EditText pointsEdit = view.findViewById(R.id.edit_points);
        // The points field is always filled, for example with 1 when the mask constructor
        // defaulted it.
        pointsEdit.setText(String.valueOf(points));
        ((Button) view.findViewById(R.id.btn_apply)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View button) {
                final EditText pointsText = pointsEdit;
                Intrinsics.checkExpressionValueIsNotNull(pointsText, "editPoints");
                int parsedPoints;
                try {
                    // Input such as "12" parses to 12. An empty field, "abc" or a value beyond the
                    // int range such as "3000000000" throws NumberFormatException.
                    parsedPoints = Integer.parseInt(pointsText.getText().toString());
                } catch (NumberFormatException ex) {
                    // Empty or non-numeric input is rejected by the positive check below.
                    parsedPoints = 0;
                }
                final int newPoints = parsedPoints;
                // Zero and negative values such as -3 are refused with a toast, and the dialog
                // stays open.
                if (newPoints <= 0) {
                    // AppContext.context must be initialized before the toast text is read;
                    // otherwise the uninitialized-property exception is thrown.
                    Context appCtx = AppContext.context;
                    if (appCtx == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("appCtx");
                        throw null;
                    }
                    String msg = appCtx.getString(R.string.points_should_be_positive);
                    Intrinsics.checkExpressionValueIsNotNull(msg, "Env.appCtx.getString(this)");
                    Context context = TaskEditDialog.this.requireContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    return;
                }
                final TextTrimmer trimmer = TextTrimmer.INSTANCE;
                final EditText descText = descriptionEdit;
                Intrinsics.checkExpressionValueIsNotNull(descText, "editDesc");
                // TextTrimmer.trim may return null. A null or whitespace-only result is refused in
                // the same way as an empty one.
                final String desc = trimmer.trim(descText.getText().toString());
                if (desc != null && !StringsKt.isBlank(desc) ? false : true) {
                    Context appCtx = AppContext.context;
                    if (appCtx == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("appCtx");
                        throw null;
                    }
                    String msg = appCtx.getString(R.string.description_should_not_be_empty);
                    Intrinsics.checkExpressionValueIsNotNull(msg, "Env.appCtx.getString(this)");
                    Context context = TaskEditDialog.this.requireContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    return;
                }
                TaskEditDialog dialog = TaskEditDialog.this;
                // If both points and description are unchanged, nothing is written and the dialog
                // just closes.
                if (newPoints == dialog.points && Intrinsics.areEqual(desc, dialog.description)) {
                    dialog.dismissInternal(false, false);
                    return;
                }
                String taskId = TaskEditDialog.this.taskId;
                if (taskId == null) {
                    final DocumentStore.CollectionType collection = TaskStore.collection;
                    Pair[] pairs = new Pair[5];
                    String stamp = String.valueOf(System.currentTimeMillis());
                    pairs[0] = new Pair<>("stamp", stamp);
                    String userId = UserStore.userId;
                    pairs[1] = new Pair<>("creator", userId);
                    String familyId = FamilySync.familyId;
                    pairs[2] = new Pair<>("family", familyId);
                    pairs[3] = new Pair<>("desc", desc);
                    // Points are stored as a string; for example, 12 becomes "12".
                    String pointsStr = String.valueOf(newPoints);
                    pairs[4] = new Pair<>("points", pointsStr);
                    final Map data = MapsKt.mapOf(pairs);
                    // TaskLinker holds the call to onSave, so for a new task onSave runs only when
                    // the linker invokes it and not directly in this handler.
                    TaskLinker linker =
                        new TaskLinker(new Function0<Unit>() {
                            @Override
                            public final Unit invoke() {
                                TaskEditDialog.this.onSave.invoke(desc, newPoints);
                                return Unit.INSTANCE;
                            }
                        });
                    final FirebaseApp firebaseApp = FirebaseApp.getInstance();
                    if (firebaseApp == null) {
                        throw new IllegalStateException("You must call FirebaseApp.initializeApp first.");
                    }
                    Preconditions.checkNotNull(firebaseApp, "Provided FirebaseApp must not be null.");
                    firebaseApp.checkNotDeleted();
                    // Util.autoId supplies a new random document id in the task collection.
                    DocumentReference reference = FirestoreAccess.instance(
                        firebaseApp.get(FirestoreMultiDbComponent.class),
                        "Firestore component is not present.",
                        "(default)",
                        "FirebaseFirestore.getInstance()"
                    ).collection(collection.id).document(Util.autoId());
                    Intrinsics.checkExpressionValueIsNotNull(reference, "Firebase.firestore.collection(root.id).document()");
                    // get on the new reference can succeed with a snapshot even though no document
                    // exists yet. ChildRegistrationListener then receives the collection, the five
                    // fields and the linker on the main thread.
                    final Task<DocumentSnapshot> task = reference.get();
                    ChildRegistrationListener listener = new ChildRegistrationListener<>(collection, data, linker);
                    if (task == null) {
                        throw null;
                    }
                    task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
                } else {
                    // An edit sends only desc and points. The merge below leaves the stamp,
                    // creator and family of the existing document as they are.
                    final DocumentStore.CollectionType collection = TaskStore.collection;
                    Pair[] pairs = new Pair[2];
                    pairs[0] = new Pair<>("desc", desc);
                    String pointsStr = String.valueOf(newPoints);
                    pairs[1] = new Pair<>("points", pointsStr);
                    final Map data = MapsKt.mapOf(pairs);
                    final FirebaseApp firebaseApp = FirebaseApp.getInstance();
                    if (firebaseApp == null) {
                        throw new IllegalStateException("You must call FirebaseApp.initializeApp first.");
                    }
                    Preconditions.checkNotNull(firebaseApp, "Provided FirebaseApp must not be null.");
                    firebaseApp.checkNotDeleted();
                    // SetOptions.merge updates only the two given fields of the document named by
                    // taskId.
                    FirestoreAccess.document(
                        FirestoreAccess.instance(
                            firebaseApp.get(FirestoreMultiDbComponent.class),
                            "Firestore component is not present.",
                            "(default)",
                            "FirebaseFirestore.getInstance()"
                        ),
                        collection.id,
                        taskId,
                        "Firebase.firestore.colle\u2026ion(root.id).document(id)"
                    ).set(data, SetOptions.merge());
                    // onSave runs right after set is issued, without waiting for the write to
                    // finish, unlike the new-task path.
                    TaskEditDialog.this.onSave.invoke(desc, newPoints);
                }
                // Reached after either branch, so the dialog closes while the Firestore work is
                // still pending.
                TaskEditDialog.this.dismissInternal(false, false);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
