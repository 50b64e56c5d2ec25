package app.family.store;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide state for the signed-in user. The cache holds the user document's fields as
 * strings.
 */
public final class UserStore {
    public static final ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<>();
    public static final DocumentStore.CollectionType collection = DocumentStore.CollectionType.Users;
    public static final UserStore INSTANCE = new UserStore();
    public static String userId = "";

    public final void saveFamily(String str) {
        DocumentStore.INSTANCE.setField(collection, userId, cache, "family", str);
    }

    /**
     * Absent points read as 0. Non-numeric text makes parseInt throw.
     */
    public final int getPoints() {
        String str = cache.get("points");
        return str != null ? Integer.parseInt(str) : 0;
    }

    // Reports the cached points at once if asked, then reloads them from the user document.
    public final void fetchPoints(boolean z, Function1<? super Integer, Unit> function1) {
        if (z) {
            // Cached points are reported first, so the caller can show a value before the reload
            // finishes.
            function1.invoke(getPoints());
        }
        DocumentStore.CollectionType collectionType = UserStore.collection;
        String str = UserStore.userId;
        PointsCallback pointsCallback = new PointsCallback(z, function1);
        Task<DocumentSnapshot> task = FirebaseFirestore.getInstance().collection(collectionType.id).document(str).get();
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new DocumentCallback<>(pointsCallback));
        // A failed reload is only logged, so the callback gets no reloaded value.
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new FailureLogger(collectionType, str));
    }
}
