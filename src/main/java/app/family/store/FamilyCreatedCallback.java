/*
 * Runs with a new family document's id: it records the id as FamilySync.familyId, passes it to
 * UserStore.saveFamily, then calls onDone.
 */
package app.family.store;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;


public final class FamilyCreatedCallback extends Lambda<Unit> implements Function1<String, Unit> {
    public final kotlin.jvm.functions.Function0 onDone;

    @Override
    public Unit invoke(String id) {
        FamilySync.familyId = id;
        UserStore.INSTANCE.saveFamily(id);
        onDone.invoke();
        return Unit.INSTANCE;
    }

    public FamilyCreatedCallback(kotlin.jvm.functions.Function0 onDone) {
        super(1);
        this.onDone = onDone;
    }
}
