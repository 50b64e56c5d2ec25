package app.family.store;

/**
 * Failure listener for document lookups; failures are ignored.
 */
public final class FailureLogger implements e.c.b.b.l.d_2 {
    /**
     * Type and id are not stored; lookup failures reach no caller.
     */
    public FailureLogger(DocumentStore.CollectionType type, String id) {}

    @Override
    public final void a(Exception e) {}
}
