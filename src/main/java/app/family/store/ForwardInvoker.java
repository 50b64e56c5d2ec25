/*
 * Runs the owning UserSyncer's onDone when invoked, letting a no-argument success listener finish
 * the new-profile flow after the user document write.
 */
package app.family.store;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ForwardInvoker extends Lambda<Unit> implements Function0<Unit> {
    public final UserSyncer parent;

    public ForwardInvoker(UserSyncer syncer) {
        super(0);
        this.parent = syncer;
    }

    @Override
    public Unit invoke() {
        this.parent.onDone.invoke();
        return Unit.INSTANCE;
    }
}
