package app.family.store;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Receives a newly created reward's id and adds it to the family's "prizes" list before calling
 * onDone.
 */
public final class PrizeLinker extends Lambda<Unit> implements Function1<String, Unit> {
    public final Function0 onDone;

    public PrizeLinker(Function0 function0) {
        super(1);
        this.onDone = function0;
    }

    @Override
    public Unit invoke(String str) {
        String str2 = str;
        FamilySync familySync = FamilySync.INSTANCE;
        DocumentStore.updateListField$default(DocumentStore.INSTANCE, FamilySync.defaultType, FamilySync.familyId, FamilySync.cache, "prizes", str2, null, 32);
        this.onDone.invoke();
        return Unit.INSTANCE;
    }
}
