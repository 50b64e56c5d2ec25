/*
 * Adds a fixed amount to the points stored in a user's document once that document has been read,
 * writing the sum back as text.
 */
package app.family.store;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.Collections;
import java.util.Map;

public final class PointsIncrementer extends Lambda<Unit> implements Function1<DocumentSnapshot, Unit> {
    public final int amount;
    public final String userId;

    public PointsIncrementer(String userId, int amount) {
        super(1);
        this.userId = userId;
        this.amount = amount;
    }

    @Override
    public Unit invoke(DocumentSnapshot snapshot) {
        // A missing document gets no write.
        if (snapshot.exists()) {
            Map<String, Object> data = snapshot.getData();
            Object pointsValue;
            String pointsText;
            if (data == null || (pointsValue = data.get("points")) == null || (pointsText = pointsValue.toString()) == null) {
                pointsText = "0";
            }
            // A missing field counts as 0; non-numeric stored text makes Integer.parseInt throw
            // NumberFormatException.
            int storedPoints = Integer.parseInt(pointsText);
            DocumentStore.CollectionType collectionType = UserStore.collection;
            String docId = this.userId;
            // Example: 40 stored plus an amount of 15 writes "55", and a negative amount lowers
            // the total. The merge keeps the document's other fields, and UserStore.cache is not
            // updated here.
            Map update = Collections.singletonMap("points", String.valueOf(storedPoints + this.amount));
            FirebaseFirestore.getInstance().collection(collectionType.id).document(docId).set(update, SetOptions.merge());
        }
        return Unit.INSTANCE;
    }
}
