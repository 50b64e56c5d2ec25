// Stand-in for kotlin.jvm.functions.Function1 under its short name: a(p) is what invoke(p) runs.
package i.m.b;

public interface l<P, R> extends kotlin.jvm.functions.Function1<P, R> {
    R a(P p);

    @Override
    default R invoke(P p) {
        return a(p);
    }
}
