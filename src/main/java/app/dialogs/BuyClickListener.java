/*
 * Starts a reward purchase when its view is tapped. It logs reward_buy, fetches the current user's
 * document from Firestore and passes the snapshot, through DocumentCallback, to a PointsChecker
 * built from the reward's point cost. That checker wraps a PurchaseMarker holding the reward id
 * and two BuyResultCallback instances: kind 0 for success and kind 1 for failure. Both listeners
 * on the read run on the main thread, and a failed read goes to a FailureLogger given the same
 * collection and user id.
 */
package app.dialogs;

import android.view.View;

import app.family.store.DocumentCallback;
import app.family.store.DocumentStore;
import app.family.store.FailureLogger;
import app.family.store.FirestoreAccess;
import app.family.store.PointsChecker;
import app.family.store.PurchaseMarker;
import app.family.store.RewardStore;
import app.family.store.UserStore;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirestoreMultiDbComponent;

import kotlin.jvm.internal.Intrinsics;

import studio.daldefen.familyawards.ui.AwardsFragment;

public final class BuyClickListener implements View.OnClickListener {
	public BuyClickListener(AwardsFragment.ChildAdapter owner, RewardStore.RewardEntry item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		// When the fragment's analytics is null, logging is skipped but the purchase still
		// proceeds.
		FirebaseAnalytics analytics = this.owner.fragment.analytics;
		if (analytics != null) {
			analytics.logEvent("reward_buy", null);
		}
		RewardStore rewardStore = RewardStore.INSTANCE;
		String rewardId = item.getId();
		int points = item.getPoints();
		// BuyResultCallback picks its branch from this number: 0 logs reward_buy_ok and reloads
		// rewards, while 1 logs reward_buy_err and refreshes the fragment.
		BuyResultCallback onSuccess = new BuyResultCallback(0, this);
		BuyResultCallback onFailure = new BuyResultCallback(1, this);
		UserStore userStore = UserStore.INSTANCE;
		PurchaseMarker purchase = new PurchaseMarker(rewardId, onSuccess, onFailure);
		DocumentStore.CollectionType collection = UserStore.collection;
		// User id and collection are read at tap time, so the document fetched belongs to
		// whichever user UserStore names at that moment.
		String userId = UserStore.userId;
		PointsChecker checker = new PointsChecker(points, purchase);
		FirebaseApp app = FirebaseApp.getInstance();
		if (app == null) {
			throw new IllegalStateException("You must call FirebaseApp.initializeApp first.");
		}
		Preconditions.checkNotNull(app, "Provided FirebaseApp must not be null.");
		app.checkNotDeleted();
		DocumentReference document = FirestoreAccess.instance(app.get(FirestoreMultiDbComponent.class), "Firestore component is not present.", "(default)",
				"FirebaseFirestore.getInstance()").collection(collection.id).document(userId);
		Intrinsics.checkExpressionValueIsNotNull(document, "Firebase.firestore.colle\u2026ion(root.id).document(id)");
		Task<DocumentSnapshot> task = document.get();
		DocumentCallback callback = new DocumentCallback<>(checker);
		if (task == null) {
			throw null;
		}
		task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, callback);
		FailureLogger failureLogger = new FailureLogger(collection, userId);
		task.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureLogger);
	}

	public final AwardsFragment.ChildAdapter owner;
	public final RewardStore.RewardEntry item;
}
