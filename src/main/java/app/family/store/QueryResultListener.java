/*
 * A Tasks success listener that casts the result to QuerySnapshot and passes it to a Kotlin
 * callback; DocumentStore.query attaches it on the main thread.
 */
package app.family.store;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;

public final class QueryResultListener<TResult> implements OnSuccessListener {
    public final kotlin.jvm.functions.Function1 callback;

    @Override
    public void onSuccess(Object o) {
        QuerySnapshot snapshot = (QuerySnapshot) o;
        callback.invoke(snapshot);
    }

    public QueryResultListener(kotlin.jvm.functions.Function1 callback) {
        this.callback = callback;
    }
}
