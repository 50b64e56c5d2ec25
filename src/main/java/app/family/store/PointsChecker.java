package app.family.store;

import com.google.firebase.firestore.DocumentSnapshot;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.Map;

/**
 * Reports true only when the stored points reach the threshold, after deducting it.
 */
public final class PointsChecker extends Lambda<Unit> implements Function1<DocumentSnapshot, Unit> {
    public final Function1 callback;
    public final int threshold;

    public PointsChecker(int i, Function1 function1) {
        super(1);
        this.threshold = i;
        this.callback = function1;
    }

    // Refreshes the cached points and, if they cover the threshold, deducts it.
    @Override
    public Unit invoke(DocumentSnapshot documentSnapshot) {
        DocumentSnapshot documentSnapshot2 = documentSnapshot;
        // A missing document reports false and leaves the cache untouched.
        if (documentSnapshot2.exists()) {
            UserStore userStore = UserStore.INSTANCE;
            Map<String, String> concurrentHashMap = UserStore.cache;
            Map<String, Object> data = documentSnapshot2.getData();
            Object pointsValue;
            String str;
            if (data == null || (pointsValue = data.get("points")) == null || (str = pointsValue.toString()) == null) {
                str = "0";
            }
            // The cache is updated first, because getPoints below reads it rather than the
            // snapshot.
            concurrentHashMap.put("points", str);
            if (UserStore.INSTANCE.getPoints() >= this.threshold) {
                DocumentStore documentStore = DocumentStore.INSTANCE;
                DocumentStore.CollectionType collectionType = UserStore.collection;
                String str2 = UserStore.userId;
                // For example, 30 points with a threshold of 20 writes "10". Exactly 20 is enough
                // and leaves "0".
                documentStore.setField(collectionType, str2, UserStore.cache, "points", String.valueOf(UserStore.INSTANCE.getPoints() - this.threshold));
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
