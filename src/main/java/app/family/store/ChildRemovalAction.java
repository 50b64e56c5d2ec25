package app.family.store;

public final class ChildRemovalAction extends i.m.c.h_2 implements i.m.b.a<i.i_2> {
    public final ChildRegistrationListener owner;
    public final String docId;

    @Override
    public i.i_2 invoke() {
        // Hands the written document's id to the owner's callback; the write result itself is
        // ignored.
        owner.callback.invoke(docId);
        return i.i_2.a;
    }

    public ChildRemovalAction(ChildRegistrationListener owner, String docId) {
        super(0);
        this.owner = owner;
        this.docId = docId;
    }
}
