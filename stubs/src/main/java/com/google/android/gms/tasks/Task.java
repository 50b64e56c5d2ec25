// Stand-in for Play services' Task: the outcome of an operation, handed to listeners on an executor.
package com.google.android.gms.tasks;

import e.c.b.b.l.d_2;
import e.c.b.b.l.e_2;

import java.util.concurrent.Executor;

public abstract class Task<TResult> {
    public abstract Task<TResult> addOnSuccessListener(Executor executor, e_2 listener);

    public abstract Task<TResult> addOnFailureListener(Executor executor, d_2 listener);

    public final Task<TResult> a(Executor executor, e_2 listener) {
        return addOnSuccessListener(executor, listener);
    }

    public final Task<TResult> a(Executor executor, d_2 listener) {
        return addOnFailureListener(executor, listener);
    }
}
