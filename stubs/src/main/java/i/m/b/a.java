// Stand-in for kotlin.jvm.functions.Function0 under its short name.
package i.m.b;

public interface a<R> extends kotlin.jvm.functions.Function0<R> {
}
