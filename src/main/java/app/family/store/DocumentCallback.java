package app.family.store;

/**
 * Forwards the fetched document result to callback without inspecting it.
 */
public final class DocumentCallback<TResult> implements e.c.b.b.l.e_2 {
    public final i.m.b.l callback;

    @Override
    public void a(Object o) {
        e.c.d.r.h_2 doc = (e.c.d.r.h_2) o;
        callback.a(doc);
    }

    public DocumentCallback(i.m.b.l callback) {
        this.callback = callback;
    }
}
