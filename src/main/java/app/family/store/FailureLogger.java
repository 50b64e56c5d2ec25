package app.family.store;

import android.util.Log;

/**
 * Failure listener for document lookups; each failure is logged with its document path.
 */
public final class FailureLogger implements e.c.b.b.l.d_2 {
    public final DocumentStore.CollectionType type;
    public final String id;

    public FailureLogger(DocumentStore.CollectionType type, String id) {
        this.type = type;
        this.id = id;
    }

    @Override
    public final void a(Exception e) {
        Log.w("FailureLogger", "lookup of " + type.id + "/" + id + " failed", e);
    }
}
