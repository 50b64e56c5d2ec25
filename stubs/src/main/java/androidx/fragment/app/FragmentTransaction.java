// Stand-in for AndroidX FragmentTransaction: removals and additions run in order at commit.
package androidx.fragment.app;

import java.util.ArrayList;

public abstract class FragmentTransaction {
    private final FragmentManager manager;
    private final ArrayList<Runnable> ops = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction remove(Fragment fragment) {
        ops.add(() -> manager.remove(fragment));
        return this;
    }

    // There is no back stack here.
    public FragmentTransaction addToBackStack(String name) {
        return this;
    }

    // Container 0 shows a DialogFragment as a dialog.
    public void doAddOp(int containerId, Fragment fragment, String tag, int opcmd) {
        ops.add(() -> manager.add(containerId, fragment, tag));
    }

    // Runs the operations at once.
    public int commit() {
        for (Runnable op : ops) {
            op.run();
        }
        ops.clear();
        return manager.commits++;
    }
}
