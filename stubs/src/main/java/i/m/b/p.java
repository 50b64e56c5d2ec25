// Stand-in for kotlin.jvm.functions.Function2 under its short name: a(x, y) is what invoke(x, y) runs.
package i.m.b;

public interface p<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R> {
    R a(P1 x, P2 y);

    @Override
    default R invoke(P1 x, P2 y) {
        return a(x, y);
    }
}
