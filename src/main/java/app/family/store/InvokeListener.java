/*
 * A Tasks success listener that ignores the task result and runs a zero-argument Kotlin function,
 * here after the new-document write.
 */
package app.family.store;

import com.google.android.gms.tasks.OnSuccessListener;

public final class InvokeListener<TResult> implements OnSuccessListener {
    public final kotlin.jvm.functions.Function0 action;

    @Override
    public void onSuccess(Object o) {
        action.invoke();
    }

    public InvokeListener(kotlin.jvm.functions.Function0 action) {
        this.action = action;
    }
}
