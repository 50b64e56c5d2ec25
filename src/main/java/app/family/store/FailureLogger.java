package app.family.store;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Failure listener for document lookups; each failure is logged with its document path.
 */
public final class FailureLogger implements OnFailureListener {
    public final DocumentStore.CollectionType type;
    public final String id;

    public FailureLogger(DocumentStore.CollectionType type, String id) {
        this.type = type;
        this.id = id;
    }

    @Override
    public final void onFailure(Exception e) {
        Log.w("FailureLogger", "lookup of " + type.id + "/" + id + " failed", e);
    }
}
