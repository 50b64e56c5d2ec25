// Stand-in for kotlin.sequences.Sequence under its short name.
package i.q;

public interface a<T> extends kotlin.sequences.Sequence<T> {
}
