package app.family.store;

import com.google.firebase.firestore.DocumentSnapshot;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.Map;

/**
 * Handles the reloaded user document. When the cached value was already reported, it skips a
 * repeat report of the same number.
 */
public final class PointsCallback extends Lambda<Unit> implements Function1<DocumentSnapshot, Unit> {
    public final boolean force;
    public final Function1 onResult;

    public PointsCallback(boolean z, Function1 function1) {
        super(1);
        this.force = z;
        this.onResult = function1;
    }

    @Override
    public Unit invoke(DocumentSnapshot documentSnapshot) {
        int i;
        DocumentSnapshot documentSnapshot2 = documentSnapshot;
        // Points already reported to the caller before this reload.
        int cachedPoints = this.force ? UserStore.INSTANCE.getPoints() : 0;
        if (documentSnapshot2.exists()) {
            Map<String, Object> data = documentSnapshot2.getData();
            Object pointsValue;
            String str;
            if (data == null || (pointsValue = data.get("points")) == null || (str = pointsValue.toString()) == null) {
                str = "0";
            }
            i = Integer.parseInt(str);
            // The cache is written only on a change. For example, cached 40 and stored 45 updates
            // the cache to 45.
            if (i != UserStore.INSTANCE.getPoints()) {
                UserStore userStore = UserStore.INSTANCE;
                UserStore.cache.put("points", String.valueOf(i));
            }
        } else {
            // A missing document reports 0 and leaves the cache as it was.
            i = 0;
        }
        // When not forced, every reload is reported. When forced, the reload is reported only if
        // it differs, so cached 40 and stored 40 produces one call.
        if (!this.force || i != cachedPoints) {
            this.onResult.invoke(Integer.valueOf(i));
        }
        return Unit.INSTANCE;
    }
}
