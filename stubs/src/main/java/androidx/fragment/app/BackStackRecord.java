// Stand-in for AndroidX's FragmentTransaction implementation (BackStackRecord).
package androidx.fragment.app;

public final class BackStackRecord extends FragmentTransaction {
    public BackStackRecord(FragmentManager manager) {
        super(manager);
    }
}
