/*
 * Keeps the signed-in user's document fields in a static string cache and reads or updates them:
 * the family id, the points count and a reload of points from the user document. userId keys every
 * user document access here, so it must be set before these methods run.
 */
package app.family.store;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.concurrent.ConcurrentHashMap;

public final class UserStore {
    public static final ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<>();
    public static final DocumentStore.CollectionType collection = DocumentStore.CollectionType.Users;
    public static final UserStore INSTANCE = new UserStore();
    public static String userId = "";

    public final void saveFamily(String familyId) {
        DocumentStore.INSTANCE.setField(collection, userId, cache, "family", familyId);
    }

    public final int getPoints() {
        // Missing points read as 0; non-numeric text throws NumberFormatException.
        String points = cache.get("points");
        return points != null ? Integer.parseInt(points) : 0;
    }

    // Reports the cached points at once if asked, then reloads them from the user document.
    public final void fetchPoints(boolean reportCached, Function1<? super Integer, Unit> onResult) {
        if (reportCached) {
            // With reportCached the caller gets the cached value right away, and PointsCallback
            // then reports again only if the reloaded value differs.
            onResult.invoke(getPoints());
        }
        DocumentStore.CollectionType collectionType = UserStore.collection;
        String docId = UserStore.userId;
        PointsCallback pointsCallback = new PointsCallback(reportCached, onResult);
        Task<DocumentSnapshot> task = FirebaseFirestore.getInstance().collection(collectionType.id).document(docId).get();
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new DocumentCallback<>(pointsCallback));
        // Both listeners run on the main thread.
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new FailureLogger(collectionType, docId));
    }
}
