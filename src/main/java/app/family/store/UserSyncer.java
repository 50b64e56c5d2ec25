package app.family.store;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads the signed-in user's document into UserStore.cache. If no document exists, it creates one.
 * onDone runs once the cache is ready.
 */
public final class UserSyncer extends Lambda<Unit> implements Function1<DocumentSnapshot, Unit> {
    public final Function0 onDone;
    public final FirebaseUser user;

    public UserSyncer(Function0 function0, FirebaseUser firebaseUser) {
        super(1);
        this.onDone = function0;
        this.user = firebaseUser;
    }

    @Override
    public Unit invoke(DocumentSnapshot documentSnapshot) {
        DocumentSnapshot documentSnapshot2 = documentSnapshot;
        if (documentSnapshot2.exists()) {
            UserStore userStore = UserStore.INSTANCE;
            // Clearing first removes keys the stored document no longer has.
            UserStore.cache.clear();
            Map<String, Object> data = documentSnapshot2.getData();
            if (data != null) {
                for (Map.Entry<String, Object> entry : data.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    UserStore userStore2 = UserStore.INSTANCE;
                    ConcurrentHashMap<String, String> concurrentHashMap = UserStore.cache;
                    // Every value is cached as its toString text.
                    concurrentHashMap.put(key, value.toString());
                }
            }
            this.onDone.invoke();
        } else {
            // No profile stored yet: build one from the sign-in providers and save it.
            String str = null;
            String str2 = null;
            // Takes the first non-null display name and the first non-null photo URL across the
            // providers, in list order.
            for (UserInfo userInfo : this.user.getProviderData()) {
                if (str == null) {
                    str = userInfo.getDisplayName();
                }
                if (str2 != null) {
                    continue;
                }
                Uri photoUrl = userInfo.getPhotoUrl();
                if (photoUrl != null) {
                    str2 = photoUrl.toString();
                    continue;
                }
                str2 = null;
            }
            // Clearing first drops any fields left from an earlier user.
            UserStore.cache.clear();
            UserStore.cache.put("stamp", String.valueOf(System.currentTimeMillis()));
            UserStore.cache.put("name", str == null ? "" : str);
            // A missing name or photo is stored as an empty string rather than left out.
            UserStore.cache.put("icon", str2 == null ? "" : str2);
            DocumentStore.CollectionType collectionType = UserStore.collection;
            String str3 = UserStore.userId;
            ConcurrentHashMap<String, String> cache = UserStore.cache;
            ForwardInvoker forwardInvoker = new ForwardInvoker(this);
            // The whole cache is written: just the stamp, name and icon set above.
            Task<Void> task = FirebaseFirestore.getInstance().collection(collectionType.id).document(str3).set(cache);
            // onDone runs only after the save succeeds, on the main thread. A failed save never
            // calls it.
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new InvokeListener<>(forwardInvoker));
        }
        return Unit.INSTANCE;
    }
}
