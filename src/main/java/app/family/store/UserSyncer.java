/*
 * Loads the signed-in user's profile into UserStore.cache when their document exists, then runs
 * onDone. When the document does not exist, it builds a profile from the sign-in providers' data
 * and writes it as the new user document. In that case onDone runs only after the write succeeds,
 * through ForwardInvoker.
 */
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

public final class UserSyncer extends Lambda<Unit> implements Function1<DocumentSnapshot, Unit> {
    public final Function0 onDone;
    public final FirebaseUser user;

    public UserSyncer(Function0 onDone, FirebaseUser user) {
        super(1);
        this.onDone = onDone;
        this.user = user;
    }

    @Override
    public Unit invoke(DocumentSnapshot snapshot) {
        if (snapshot.exists()) {
            // Clears first so fields of a previous user do not survive; each stored value is kept
            // as its toString() text.
            UserStore.cache.clear();
            Map<String, Object> data = snapshot.getData();
            if (data != null) {
                for (Map.Entry<String, Object> entry : data.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    ConcurrentHashMap<String, String> cache = UserStore.cache;
                    cache.put(key, value.toString());
                }
            }
            this.onDone.invoke();
        } else {
            // No profile stored yet: build one from the sign-in providers and save it.
            String name = null;
            String icon = null;
            // The name comes from the first provider with a non-null display name and the icon
            // from the first with a photo URL; later providers never overwrite either.
            for (UserInfo userInfo : this.user.getProviderData()) {
                if (name == null) {
                    name = userInfo.getDisplayName();
                }
                if (icon != null) {
                    continue;
                }
                Uri photoUrl = userInfo.getPhotoUrl();
                if (photoUrl != null) {
                    icon = photoUrl.toString();
                    continue;
                }
                icon = null;
            }
            // Clearing first drops any fields left from an earlier user.
            UserStore.cache.clear();
            // The stamp records the creation time in epoch milliseconds.
            UserStore.cache.put("stamp", String.valueOf(System.currentTimeMillis()));
            // A missing name or icon is stored as an empty string.
            UserStore.cache.put("name", name == null ? "" : name);
            UserStore.cache.put("icon", icon == null ? "" : icon);
            DocumentStore.CollectionType collectionType = UserStore.collection;
            String docId = UserStore.userId;
            ConcurrentHashMap<String, String> cache = UserStore.cache;
            ForwardInvoker forwardInvoker = new ForwardInvoker(this);
            // The whole cache is written: just the stamp, name and icon set above.
            Task<Void> task = FirebaseFirestore.getInstance().collection(collectionType.id).document(docId).set(cache);
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new InvokeListener<>(forwardInvoker));
        }
        return Unit.INSTANCE;
    }
}
