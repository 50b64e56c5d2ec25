package app.family.store;

/**
 * Failure listener for filter queries; failures are ignored.
 */
public final class QueryFailureListener implements e.c.b.b.l.d_2 {
    /**
     * Arguments are not stored; failures leave no trace anywhere.
     */
    public QueryFailureListener(DocumentStore.CollectionType type, String field, String value) {}

    @Override
    public final void a(Exception e) {}
}
