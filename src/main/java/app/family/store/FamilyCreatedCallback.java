package app.family.store;

public final class FamilyCreatedCallback extends i.m.c.h_2 implements i.m.b.l<String, i.i_2> {
    public final kotlin.jvm.functions.Function0 onDone;

    @Override
    public i.i_2 a(String id) {
        // Records the new id globally and on the user before signalling completion.
        FamilySync.familyId = id;
        UserStore.INSTANCE.saveFamily(id);
        onDone.invoke();
        return i.i_2.a;
    }

    public FamilyCreatedCallback(kotlin.jvm.functions.Function0 onDone) {
        super(1);
        this.onDone = onDone;
    }
}
