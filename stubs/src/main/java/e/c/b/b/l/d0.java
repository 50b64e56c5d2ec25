// Stand-in for Play services' Task implementation (short name d0): a task that has already
// succeeded with its result. The in-memory operations that make it cannot fail, so failure
// listeners never run; a success listener added at any time runs once, on its executor.
package e.c.b.b.l;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class d0<TResult> extends Task<TResult> {
    private final TResult result;

    public d0(TResult result) {
        this.result = result;
    }

    @Override
    public Task<TResult> addOnSuccessListener(Executor executor, e_2 listener) {
        executor.execute(() -> listener.a(result));
        return this;
    }

    @Override
    public Task<TResult> addOnFailureListener(Executor executor, d_2 listener) {
        return this;
    }
}
