package app.family.store;

/**
 * Runs action on success and ignores the task's result value.
 */
public final class InvokeListener<TResult> implements e.c.b.b.l.e_2 {
    public final kotlin.jvm.functions.Function0 action;

    @Override
    public void a(Object o) {
        action.invoke();
    }

    public InvokeListener(kotlin.jvm.functions.Function0 action) {
        this.action = action;
    }
}
