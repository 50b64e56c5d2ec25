package app.family.store;

import e.c.d.r.a0;

/**
 * Passes each successful task result straight to callback, without inspecting it.
 */
public final class QueryResultListener<TResult> implements e.c.b.b.l.e_2 {
    public final i.m.b.l callback;

    @Override
    public void a(Object o) {
        a0 snapshot = (a0) o;
        callback.a(snapshot);
    }

    public QueryResultListener(i.m.b.l callback) {
        this.callback = callback;
    }
}
