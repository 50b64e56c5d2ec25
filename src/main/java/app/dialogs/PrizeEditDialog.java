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
	 * Bits in i2 select defaults: 1 means no documentId, 2 means no description, 4 means 1 point.
	 * A mask of 7 yields (null, null, 1) whatever the other arguments are.
	 */
	public PrizeEditDialog(String str, String str2, int i, Function2 pVar, int i2) {
		String documentId = (i2 & 1) != 0 ? null : str;
		String description = (i2 & 2) != 0 ? null : str2;
		int points = (i2 & 4) != 0 ? 1 : i;
		this.documentId = documentId;
		this.initialDescription = description;
		this.initialPoints = points;
		this.onSave = pVar;
	}

	public PrizeEditDialog(String documentId, String str, int i, Function2<? super String, ? super Integer, Unit> pVar) {
		this.documentId = documentId;
		this.initialDescription = str;
		this.initialPoints = i;
		this.onSave = (Function2<String, Integer, Unit>) pVar;
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		return layoutInflater.inflate(R.layout.dlg_edit_prize, viewGroup, false);
	}

	@Override
	public void onViewCreated(View view, Bundle bundle) {
		EditText editDesc = (EditText) view.findViewById(R.id.edit_description);
		String description = this.initialDescription;
		// With no description the field keeps the layout's own text.
		if (description != null) {
			editDesc.setText(description);
		}
		EditText editPoints = (EditText) view.findViewById(R.id.edit_points);
		editPoints.setText(String.valueOf(initialPoints));
		((Button) view.findViewById(R.id.btn_apply)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View button) {
				EditText pointsText = editPoints;
				Intrinsics.checkExpressionValueIsNotNull(pointsText, "editPoints");
				int parseInt;
				try {
					parseInt = Integer.parseInt(pointsText.getText().toString());
				} catch (NumberFormatException e) {
					// empty or out-of-range input counts as a non-positive amount
					parseInt = 0;
				}
				// Amounts must be at least 1. The toast leaves the dialog open.
				if (parseInt <= 0) {
					Context appCtx = AppContext.context;
					if (appCtx == null) {
						Intrinsics.throwUninitializedPropertyAccessException("appCtx");
						throw null;
					}
					String message = appCtx.getString(R.string.points_should_be_positive);
					Intrinsics.checkExpressionValueIsNotNull(message, "Env.appCtx.getString(this)");
					Context requireContext = PrizeEditDialog.this.requireContext();
					Intrinsics.checkExpressionValueIsNotNull(requireContext, "requireContext()");
					Toast.makeText(requireContext, message, 0).show();
					return;
				}
				TextTrimmer textTrimmer = TextTrimmer.INSTANCE;
				EditText descText = editDesc;
				Intrinsics.checkExpressionValueIsNotNull(descText, "editDesc");
				String str = textTrimmer.trim(descText.getText().toString());
				// The trimmed description is rejected when it is null or blank.
				if (str == null || StringsKt.isBlank(str)) {
					Context appCtx = AppContext.context;
					if (appCtx == null) {
						Intrinsics.throwUninitializedPropertyAccessException("appCtx");
						throw null;
					}
					String message = appCtx.getString(R.string.description_should_not_be_empty);
					Intrinsics.checkExpressionValueIsNotNull(message, "Env.appCtx.getString(this)");
					Context requireContext = PrizeEditDialog.this.requireContext();
					Intrinsics.checkExpressionValueIsNotNull(requireContext, "requireContext()");
					Toast.makeText(requireContext, message, 0).show();
					return;
				}
				PrizeEditDialog dialog = PrizeEditDialog.this;
				// Unchanged input closes the dialog without writing.
				if (parseInt == dialog.initialPoints && Intrinsics.areEqual((Object) str, (Object) dialog.initialDescription)) {
					dialog.dismissInternal(false, false);
					return;
				}
				String str2 = PrizeEditDialog.this.documentId;
				// No documentId means a new reward. It gets a generated id, and its points are
				// stored as text, e.g. 5 becomes "5".
				if (str2 == null) {
					RewardStore rewardStore = RewardStore.INSTANCE;
					// On this path onSave is only reached through this callback, handed to
					// PrizeLinker, not called directly.
					PointsSaveCallback callback = new PointsSaveCallback(0, parseInt, PrizeEditDialog.this, str);
					DocumentStore.CollectionType collection = RewardStore.collection;
					Pair[] pairs = new Pair[5];
					// Stamp is the current epoch milliseconds as text.
					String stamp = String.valueOf(System.currentTimeMillis());
					pairs[0] = new Pair<>("stamp", stamp);
					UserStore userStore = UserStore.INSTANCE;
					String userId = UserStore.userId;
					pairs[1] = new Pair<>("creator", userId);
					FamilySync familySync = FamilySync.INSTANCE;
					String familyId = FamilySync.familyId;
					pairs[2] = new Pair<>("family", familyId);
					pairs[3] = new Pair<>("desc", str);
					String pointsValue = String.valueOf(parseInt);
					pairs[4] = new Pair<>("points", pointsValue);
					Map map = MapsKt.mapOf(pairs);
					PrizeLinker linker = new PrizeLinker(callback);
					FirebaseApp app = FirebaseApp.getInstance();
					if (app == null) {
						throw new IllegalStateException("You must call FirebaseApp.initializeApp first.");
					}
					Preconditions.checkNotNull((Object) app, (Object) "Provided FirebaseApp must not be null.");
					app.checkNotDeleted();
					DocumentReference document = FirestoreAccess
							.instance(app.get(FirestoreMultiDbComponent.class), "Firestore component is not present.", "(default)",
							"FirebaseFirestore.getInstance()").collection(collection.id).document(Util.autoId());
					Intrinsics.checkExpressionValueIsNotNull(document, "Firebase.firestore.collection(root.id).document()");
					Task<DocumentSnapshot> task = document.get();
					// The writer receives the collection and field map and runs as a listener on
					// the new document's read task.
					ChildRegistrationListener writer = new ChildRegistrationListener<>(collection, map, linker);
					if (task == null) {
						throw null;
					}
					task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, writer);
				} else {
					// Existing reward: only desc and points are written, with option SetOptions.merge(), to the
					// document with this id.
					RewardStore rewardStore = RewardStore.INSTANCE;
					DocumentStore.CollectionType collection = RewardStore.collection;
					Pair[] pairs = new Pair[2];
					pairs[0] = new Pair<>("desc", str);
					String pointsValue = String.valueOf(parseInt);
					pairs[1] = new Pair<>("points", pointsValue);
					Map map = MapsKt.mapOf(pairs);
					FirebaseApp app = FirebaseApp.getInstance();
					if (app == null) {
						throw new IllegalStateException("You must call FirebaseApp.initializeApp first.");
					}
					Preconditions.checkNotNull((Object) app, (Object) "Provided FirebaseApp must not be null.");
					app.checkNotDeleted();
					FirestoreAccess
							.document(FirestoreAccess
							.instance(app.get(FirestoreMultiDbComponent.class), "Firestore component is not present.", "(default)",
							"FirebaseFirestore.getInstance()"), collection.id, str2,
							"Firebase.firestore.colle\u2026ion(root.id).document(id)").set(map, SetOptions.merge());
					// onSave runs right after the write is issued, without waiting for its result.
					PrizeEditDialog.this.onSave.invoke(str, parseInt);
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

	public final String documentId;
	public final String initialDescription;
	public final int initialPoints;
	public final Function2<String, Integer, Unit> onSave;
}
