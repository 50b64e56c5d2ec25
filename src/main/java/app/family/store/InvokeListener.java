package app.family.store;

/**
 * Runs action on success and ignores the task's result value.
 */
public final class InvokeListener<TResult> implements e.c.b.b.l.e_2 {
    public final i.m.b.a action;

    @Override
    public void a(Object o) {
        action.invoke();
    }

    public InvokeListener(i.m.b.a action) {
        this.action = action;
    }
}
