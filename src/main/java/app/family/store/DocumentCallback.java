/*
 * Adapts a one-argument Kotlin function into a Tasks success listener: the task result is cast to
 * DocumentSnapshot and handed on unchanged.
 */
package app.family.store;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

public final class DocumentCallback<TResult> implements OnSuccessListener {
    public final kotlin.jvm.functions.Function1 callback;

    @Override
    public void onSuccess(Object o) {
        DocumentSnapshot doc = (DocumentSnapshot) o;
        callback.invoke(doc);
    }

    public DocumentCallback(kotlin.jvm.functions.Function1 callback) {
        this.callback = callback;
    }
}
