package app.family.store;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.Collections;
import java.util.Map;

/**
 * Receives the result of a points check: true marks the reward bought, false calls onError.
 */
public final class PurchaseMarker extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final Function0 onBought;
    public final Function0 onError;
    public final String rewardId;

    public PurchaseMarker(String str, Function0 function0, Function0 function02) {
        super(1);
        this.rewardId = str;
        this.onBought = function0;
        this.onError = function02;
    }

    @Override
    public Unit invoke(Boolean bool) {
        if (bool.booleanValue()) {
            RewardStore rewardStore = RewardStore.INSTANCE;
            DocumentStore.CollectionType collectionType = RewardStore.collection;
            String str = this.rewardId;
            Map singletonMap = Collections.singletonMap("status", "bought");
            // Merging changes only "status" and keeps the reward's other fields.
            FirebaseFirestore.getInstance().collection(collectionType.id).document(str).set(singletonMap, SetOptions.merge());
            // onBought runs without waiting for the write to finish.
            this.onBought.invoke();
        } else {
            this.onError.invoke();
        }
        return Unit.INSTANCE;
    }
}
