// Stand-in for AndroidX FragmentTransaction: removals and additions run in order at commit.
package d.m.d;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public abstract class z {
    private final r manager;
    private final ArrayList<Runnable> ops = new ArrayList<>();

    z(r manager) {
        this.manager = manager;
    }

    /** remove */
    public z a(Fragment fragment) {
        ops.add(() -> manager.remove(fragment));
        return this;
    }

    /** addToBackStack: there is no back stack here. */
    public z a(String name) {
        return this;
    }

    /** add (containerId 0 shows a DialogFragment as a dialog) */
    public void a(int containerId, Fragment fragment, String tag, int opcmd) {
        ops.add(() -> manager.add(containerId, fragment, tag));
    }

    /** commit, run at once */
    public int a() {
        for (Runnable op : ops) {
            op.run();
        }
        ops.clear();
        return manager.commits++;
    }
}
