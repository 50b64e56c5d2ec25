package app.dialogs;

import android.os.Bundle;
import android.view.View;

import app.family.store.DocumentCallback;
import app.family.store.DocumentStore;
import app.family.store.FailureLogger;
import app.family.store.PointsChecker;
import app.family.store.PurchaseMarker;
import app.family.store.RewardStore;
import app.family.store.UserStore;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;

import e.c.b.b.l.d0;
import e.c.d.r.p;

import kotlin.jvm.internal.Intrinsics;

import studio.daldefen.familyawards.ui.AwardsFragment;

public final class BuyClickListener implements View.OnClickListener {
	public BuyClickListener(AwardsFragment.ChildAdapter owner, RewardStore.RewardEntry item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		// Analytics stays null until the fragment sets it; the event is then skipped.
		FirebaseAnalytics analytics = this.owner.fragment.analytics;
		if (analytics != null) {
			analytics.a("reward_buy", (Bundle) null);
		}
		RewardStore rewardStore = RewardStore.INSTANCE;
		String rewardId = item.getId();
		int points = item.getPoints();
		// Kind 0 and kind 1 pick the two result paths in BuyResultCallback; both keep this
		// listener so they can reach the fragment.
		BuyResultCallback onSuccess = new BuyResultCallback(0, this);
		BuyResultCallback onFailure = new BuyResultCallback(1, this);
		UserStore userStore = UserStore.INSTANCE;
		PurchaseMarker purchase = new PurchaseMarker(rewardId, onSuccess, onFailure);
		DocumentStore.CollectionType collection = UserStore.collection;
		String userId = UserStore.userId;
		// Chain of steps: user document read, then DocumentCallback, then PointsChecker with the
		// reward's cost, then PurchaseMarker for this reward.
		PointsChecker checker = new PointsChecker(points, purchase);
		e.c.d.d_2 app = e.c.d.d_2.g();
		// Fails fast when the default app was never initialized.
		if (app == null) {
			throw new IllegalStateException("You must call FirebaseApp.initializeApp first.");
		}
		Preconditions.checkNotNull((Object) app, (Object) "Provided FirebaseApp must not be null.");
		app.a();
		// Default Firestore instance, the user collection, then this user's document.
		DocumentReference document = e.a.a.a.a.a(app.d.a(p.class), "Firestore component is not present.", "(default)",
				"FirebaseFirestore.getInstance()").a(collection.id).a(userId);
		Intrinsics.checkExpressionValueIsNotNull(document, "Firebase.firestore.colle\u2026ion(root.id).document(id)");
		Task<DocumentSnapshot> task = document.a();
		DocumentCallback callback = new DocumentCallback<>(checker);
		d0 taskImpl = (d0) task;
		if (taskImpl == null) {
			throw null;
		}
		// Both listeners attach to the same read task with the same executor.
		taskImpl.a(e.c.b.b.l.j_2.a, callback);
		FailureLogger failureLogger = new FailureLogger(collection, userId);
		taskImpl.a(e.c.b.b.l.j_2.a, failureLogger);
	}

	public final AwardsFragment.ChildAdapter owner;
	public final RewardStore.RewardEntry item;
}
