// Stand-in for AndroidX's FragmentTransaction implementation (BackStackRecord).
package d.m.d;

public final class a extends z {
    public a(r manager) {
        super(manager);
    }
}
