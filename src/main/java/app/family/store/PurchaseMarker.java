/*
 * Acts on the outcome of a points payment for a reward. On success it marks the reward document as
 * bought and runs onBought; otherwise it runs onError.
 */
package app.family.store;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.Collections;
import java.util.Map;

public final class PurchaseMarker extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final Function0 onBought;
    public final Function0 onError;
    public final String rewardId;

    public PurchaseMarker(String rewardId, Function0 onBought, Function0 onError) {
        super(1);
        this.rewardId = rewardId;
        this.onBought = onBought;
        this.onError = onError;
    }

    @Override
    public Unit invoke(Boolean paid) {
        if (paid.booleanValue()) {
            DocumentStore.CollectionType collectionType = RewardStore.collection;
            String docId = this.rewardId;
            Map update = Collections.singletonMap("status", "bought");
            // The merge sets only the status field, and onBought runs right after the write is
            // issued, without waiting for it to finish.
            FirebaseFirestore.getInstance().collection(collectionType.id).document(docId).set(update, SetOptions.merge());
            this.onBought.invoke();
        } else {
            this.onError.invoke();
        }
        return Unit.INSTANCE;
    }
}
