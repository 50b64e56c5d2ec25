// Stand-in for kotlin.Pair under its short name: first a, second b.
package i;

public final class d_2<A, B> {
    public final A a;
    public final B b;

    public d_2(A first, B second) {
        this.a = first;
        this.b = second;
    }
}
