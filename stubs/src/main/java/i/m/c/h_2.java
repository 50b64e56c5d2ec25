// Stand-in for kotlin.jvm.internal.Lambda under its short name (also support.collections.h_2).
// Not a subclass of Lambda: its subclasses name their function type with its type argument
// (e.g. i.m.b.a<Integer>), which javac refuses beside the raw Function a raw Lambda brings.
package i.m.c;

public abstract class h_2 {
    public h_2(int arity) {
    }
}
