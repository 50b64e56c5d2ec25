/*
 * Handles a reload of the user document's points. It refreshes the cached points and passes the
 * stored value to onResult, skipping the call when the value was already reported and has not
 * changed.
 */
package app.family.store;

import com.google.firebase.firestore.DocumentSnapshot;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.Map;

public final class PointsCallback extends Lambda<Unit> implements Function1<DocumentSnapshot, Unit> {
    public final boolean force;
    public final Function1 onResult;

    public PointsCallback(boolean force, Function1 onResult) {
        super(1);
        this.force = force;
        this.onResult = onResult;
    }

    @Override
    public Unit invoke(DocumentSnapshot snapshot) {
        int storedPoints;
        // Points already reported to the caller before this reload.
        int cachedPoints = this.force ? UserStore.INSTANCE.getPoints() : 0;
        if (snapshot.exists()) {
            Map<String, Object> data = snapshot.getData();
            Object pointsValue;
            String pointsText;
            if (data == null || (pointsValue = data.get("points")) == null || (pointsText = pointsValue.toString()) == null) {
                pointsText = "0";
            }
            storedPoints = Integer.parseInt(pointsText);
            if (storedPoints != UserStore.INSTANCE.getPoints()) {
                UserStore.cache.put("points", String.valueOf(storedPoints));
            }
        } else {
            storedPoints = 0;
        }
        // Example: with force, cached 10 and stored 10 give no call, while stored 12 reports 12,
        // and a missing document counts as 0. Without force, every reload reports.
        if (!this.force || storedPoints != cachedPoints) {
            this.onResult.invoke(Integer.valueOf(storedPoints));
        }
        return Unit.INSTANCE;
    }
}
