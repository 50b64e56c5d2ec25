package app.family.store;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Failure listener for filter queries; each failure is logged with the query it belongs to.
 */
public final class QueryFailureListener implements OnFailureListener {
    public final DocumentStore.CollectionType type;
    public final String field;
    public final String value;

    public QueryFailureListener(DocumentStore.CollectionType type, String field, String value) {
        this.type = type;
        this.field = field;
        this.value = value;
    }

    @Override
    public final void onFailure(Exception e) {
        Log.w("QueryFailureListener", "query " + type.id + " where " + field + " == " + value + " failed", e);
    }
}
