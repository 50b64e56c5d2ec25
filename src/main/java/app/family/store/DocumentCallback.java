package app.family.store;

import com.google.firebase.firestore.DocumentSnapshot;

/**
 * Forwards the fetched document result to callback without inspecting it.
 */
public final class DocumentCallback<TResult> implements e.c.b.b.l.e_2 {
    public final kotlin.jvm.functions.Function1 callback;

    @Override
    public void a(Object o) {
        DocumentSnapshot doc = (DocumentSnapshot) o;
        callback.invoke(doc);
    }

    public DocumentCallback(kotlin.jvm.functions.Function1 callback) {
        this.callback = callback;
    }
}
