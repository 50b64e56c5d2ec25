/*
 * Checks whether the user can afford a cost after reloading their points. When they can, it
 * deducts the cost in the user document, and it tells the callback true or false.
 */
package app.family.store;

import com.google.firebase.firestore.DocumentSnapshot;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.Map;

public final class PointsChecker extends Lambda<Unit> implements Function1<DocumentSnapshot, Unit> {
    public final Function1 callback;
    public final int threshold;

    public PointsChecker(int threshold, Function1 callback) {
        super(1);
        this.threshold = threshold;
        this.callback = callback;
    }

    // Refreshes the cached points and, if they cover the threshold, deducts it.
    @Override
    public Unit invoke(DocumentSnapshot snapshot) {
        if (snapshot.exists()) {
            Map<String, String> cache = UserStore.cache;
            Map<String, Object> data = snapshot.getData();
            Object pointsValue;
            String pointsText;
            // A missing data map or field counts as 0. The raw text goes into the cache and
            // getPoints parses it, so non-numeric text throws NumberFormatException there.
            if (data == null || (pointsValue = data.get("points")) == null || (pointsText = pointsValue.toString()) == null) {
                pointsText = "0";
            }
            cache.put("points", pointsText);
            // Example: a threshold of 30 with 50 stored writes "20" and reports true, while 29
            // stored reports false and writes nothing. A missing document also reports false and
            // leaves the cache untouched.
            if (UserStore.INSTANCE.getPoints() >= this.threshold) {
                DocumentStore documentStore = DocumentStore.INSTANCE;
                DocumentStore.CollectionType collectionType = UserStore.collection;
                String userId = UserStore.userId;
                documentStore.setField(collectionType, userId, UserStore.cache, "points", String.valueOf(UserStore.INSTANCE.getPoints() - this.threshold));
                this.callback.invoke(Boolean.TRUE);
            } else {
                this.callback.invoke(Boolean.FALSE);
            }
        } else {
            this.callback.invoke(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
