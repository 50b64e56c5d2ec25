package app.family.store;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.Collections;
import java.util.Map;

/**
 * Adds amount to the points read from a user snapshot and writes the sum back to userId's
 * document.
 */
public final class PointsIncrementer extends Lambda<Unit> implements Function1<DocumentSnapshot, Unit> {
    public final int amount;
    public final String userId;

    public PointsIncrementer(String str, int i) {
        super(1);
        this.userId = str;
        this.amount = i;
    }

    @Override
    public Unit invoke(DocumentSnapshot documentSnapshot) {
        DocumentSnapshot documentSnapshot2 = documentSnapshot;
        // A missing document writes nothing.
        if (documentSnapshot2.exists()) {
            Map<String, Object> data = documentSnapshot2.getData();
            Object pointsValue;
            String str;
            if (data == null || (pointsValue = data.get("points")) == null || (str = pointsValue.toString()) == null) {
                str = "0";
            }
            int parseInt = Integer.parseInt(str);
            UserStore userStore = UserStore.INSTANCE;
            DocumentStore.CollectionType collectionType = UserStore.collection;
            String str2 = this.userId;
            // Points are stored as text. For example, "12" plus 5 is written as "17"; a negative
            // amount subtracts.
            Map singletonMap = Collections.singletonMap("points", String.valueOf(parseInt + this.amount));
            FirebaseFirestore.getInstance().collection(collectionType.id).document(str2).set(singletonMap, SetOptions.merge());
        }
        return Unit.INSTANCE;
    }
}
