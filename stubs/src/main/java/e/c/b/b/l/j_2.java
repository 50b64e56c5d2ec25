// Stand-in for Play services' TaskExecutors under its short name: a is MAIN_THREAD.
package e.c.b.b.l;

import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.Executor;

public final class j_2 {
    public static final Executor a = TaskExecutors.MAIN_THREAD;

    private j_2() {
    }
}
