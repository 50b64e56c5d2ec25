package app.family.store;

import android.util.Log;

/**
 * Failure listener for filter queries; each failure is logged with the query it belongs to.
 */
public final class QueryFailureListener implements e.c.b.b.l.d_2 {
    public final DocumentStore.CollectionType type;
    public final String field;
    public final String value;

    public QueryFailureListener(DocumentStore.CollectionType type, String field, String value) {
        this.type = type;
        this.field = field;
        this.value = value;
    }

    @Override
    public final void a(Exception e) {
        Log.w("QueryFailureListener", "query " + type.id + " where " + field + " == " + value + " failed", e);
    }
}
