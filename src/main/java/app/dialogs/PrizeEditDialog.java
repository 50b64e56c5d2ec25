/*
 * Lets the user create or edit a reward's description and point value in the RewardStore
 * collection. The apply button parses the points, rejects non-positive values and blank
 * descriptions with a toast, and closes without writing when nothing changed. With no documentId,
 * it builds a five-field map and reads a fresh auto-id document, handing the snapshot to
 * ChildRegistrationListener together with the map and a PrizeLinker that carries a
 * PointsSaveCallback. With an id, it merges desc and points into that document and calls onSave
 * straight away. Points are always stored as strings.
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
import app.family.store.DocumentStore;
import app.family.store.ChildRegistrationListener;
import app.family.store.AppContext;
import app.family.store.FamilySync;
import app.family.store.PrizeLinker;
import app.family.store.RewardStore;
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
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import studio.daldefen.familyawards.R;

public final class PrizeEditDialog extends DialogFragment {
	/**
	 * Bits in mask select defaults: 1 means no documentId, 2 means no description, 4 means 1 point.
	 * A mask of 7 yields (null, null, 1) whatever the other arguments are.
	 */
	public PrizeEditDialog(String documentId, String description, int points, Function2 onSave, int mask) {
		String id = (mask & 1) != 0 ? null : documentId;
		String desc = (mask & 2) != 0 ? null : description;
		int pts = (mask & 4) != 0 ? 1 : points;
		this.documentId = id;
		this.initialDescription = desc;
		this.initialPoints = pts;
		this.onSave = onSave;
	}

	/**
	 * Takes every value as given, with no defaults applied; onSave is cast to the field's type.
	 */
	public PrizeEditDialog(String documentId, String description, int points, Function2<? super String, ? super Integer, Unit> onSave) {
		this.documentId = documentId;
		this.initialDescription = description;
		this.initialPoints = points;
		this.onSave = (Function2<String, Integer, Unit>) onSave;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dlg_edit_prize, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		EditText editDesc = (EditText) view.findViewById(R.id.edit_description);
		String description = this.initialDescription;
		if (description != null) {
			editDesc.setText(description);
		}
		EditText editPoints = (EditText) view.findViewById(R.id.edit_points);
		// Points are always prefilled; a dialog built with mask bit 4 shows 1.
		editPoints.setText(String.valueOf(initialPoints));
		((Button) view.findViewById(R.id.btn_apply)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View button) {
				EditText pointsText = editPoints;
				Intrinsics.checkExpressionValueIsNotNull(pointsText, "editPoints");
				int newPoints;
				try {
					// Integer.parseInt does not trim, so " 5" throws and becomes 0, while "-3"
					// parses and is rejected below.
					newPoints = Integer.parseInt(pointsText.getText().toString());
				} catch (NumberFormatException e) {
					// empty or out-of-range input counts as a non-positive amount
					newPoints = 0;
				}
				if (newPoints <= 0) {
					// AppContext.context must be set before any refusal can be shown, or this
					// throws UninitializedPropertyAccessException.
					Context appCtx = AppContext.context;
					if (appCtx == null) {
						Intrinsics.throwUninitializedPropertyAccessException("appCtx");
						throw null;
					}
					String message = appCtx.getString(R.string.points_should_be_positive);
					Intrinsics.checkExpressionValueIsNotNull(message, "Env.appCtx.getString(this)");
					// requireContext throws IllegalStateException if the dialog is no longer
					// attached.
					Context context = PrizeEditDialog.this.requireContext();
					Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
					Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
					return;
				}
				TextTrimmer textTrimmer = TextTrimmer.INSTANCE;
				EditText descText = editDesc;
				Intrinsics.checkExpressionValueIsNotNull(descText, "editDesc");
				String desc = textTrimmer.trim(descText.getText().toString());
				// The trimmed description is rejected when it is null or blank.
				if (desc == null || StringsKt.isBlank(desc)) {
					Context appCtx = AppContext.context;
					if (appCtx == null) {
						Intrinsics.throwUninitializedPropertyAccessException("appCtx");
						throw null;
					}
					String message = appCtx.getString(R.string.description_should_not_be_empty);
					Intrinsics.checkExpressionValueIsNotNull(message, "Env.appCtx.getString(this)");
					Context context = PrizeEditDialog.this.requireContext();
					Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
					Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
					return;
				}
				PrizeEditDialog dialog = PrizeEditDialog.this;
				// Unchanged input closes the dialog without writing.
				if (newPoints == dialog.initialPoints && Intrinsics.areEqual(desc, dialog.initialDescription)) {
					// The comparison uses the trimmed text, and desc is never null at that point,
					// so a dialog opened without a description always writes. With an initial
					// "Cake" and 5, typing Cake and 5 again just closes the dialog.
					dialog.dismissInternal(false, false);
					return;
				}
				// A null documentId, as produced by the mask constructor with bit 1, means a new
				// reward.
				String rewardId = PrizeEditDialog.this.documentId;
				if (rewardId == null) {
					// Kind 0 is passed, but PointsSaveCallback treats 0 and 1 alike; when invoked,
					// it forwards desc and newPoints to onSave.
					PointsSaveCallback callback = new PointsSaveCallback(0, newPoints, PrizeEditDialog.this, desc);
					DocumentStore.CollectionType collection = RewardStore.collection;
					Pair[] pairs = new Pair[5];
					// Creation time in epoch milliseconds, stored as a decimal string.
					String stamp = String.valueOf(System.currentTimeMillis());
					pairs[0] = new Pair<>("stamp", stamp);
					// UserStore.userId and FamilySync.familyId are read as they are now; the
					// family field is what TaskListFragment's queries match on.
					String userId = UserStore.userId;
					pairs[1] = new Pair<>("creator", userId);
					String familyId = FamilySync.familyId;
					pairs[2] = new Pair<>("family", familyId);
					pairs[3] = new Pair<>("desc", desc);
					String pointsValue = String.valueOf(newPoints);
					// A newPoints of 15 is stored as "15", matching the string written on edits.
					pairs[4] = new Pair<>("points", pointsValue);
					Map map = MapsKt.mapOf(pairs);
					PrizeLinker linker = new PrizeLinker(callback);
					// An uninitialized or deleted default FirebaseApp fails here with
					// IllegalStateException before any Firestore call.
					FirebaseApp app = FirebaseApp.getInstance();
					if (app == null) {
						throw new IllegalStateException("You must call FirebaseApp.initializeApp first.");
					}
					Preconditions.checkNotNull(app, "Provided FirebaseApp must not be null.");
					app.checkNotDeleted();
					DocumentReference document = FirestoreAccess
							.instance(app.get(FirestoreMultiDbComponent.class), "Firestore component is not present.", "(default)",
							"FirebaseFirestore.getInstance()").collection(collection.id).document(Util.autoId());
					Intrinsics.checkExpressionValueIsNotNull(document, "Firebase.firestore.collection(root.id).document()");
					// The new document is read first; ChildRegistrationListener receives the
					// snapshot along with the collection, the field map and the linker.
					Task<DocumentSnapshot> task = document.get();
					ChildRegistrationListener writer = new ChildRegistrationListener<>(collection, map, linker);
					if (task == null) {
						throw null;
					}
					task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, writer);
				} else {
					// Existing reward: only desc and points are written, with option SetOptions.merge(), to the
					// document with this id.
					DocumentStore.CollectionType collection = RewardStore.collection;
					Pair[] pairs = new Pair[2];
					pairs[0] = new Pair<>("desc", desc);
					String pointsValue = String.valueOf(newPoints);
					pairs[1] = new Pair<>("points", pointsValue);
					Map map = MapsKt.mapOf(pairs);
					FirebaseApp app = FirebaseApp.getInstance();
					if (app == null) {
						throw new IllegalStateException("You must call FirebaseApp.initializeApp first.");
					}
					Preconditions.checkNotNull(app, "Provided FirebaseApp must not be null.");
					app.checkNotDeleted();
					// SetOptions.merge() leaves fields not in the map, such as stamp, creator and
					// family, unchanged.
					FirestoreAccess
							.document(FirestoreAccess
							.instance(app.get(FirestoreMultiDbComponent.class), "Firestore component is not present.", "(default)",
							"FirebaseFirestore.getInstance()"), collection.id, rewardId,
							"Firebase.firestore.colle\u2026ion(root.id).document(id)").set(map, SetOptions.merge());
					// onSave runs as soon as the write is issued, without waiting for it to
					// finish.
					PrizeEditDialog.this.onSave.invoke(desc, newPoints);
				}
				// Reached only after a write was started; earlier refusals keep the dialog open.
				PrizeEditDialog.this.dismissInternal(false, false);
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Null for a new reward; otherwise the id of the reward document that apply updates.
	 */
	public final String documentId;
	public final String initialDescription;
	public final int initialPoints;
	/**
	 * When TaskListFragment opens the dialog, this is an ItemAddedCallback, which reloads the
	 * list.
	 */
	public final Function2<String, Integer, Unit> onSave;
}
