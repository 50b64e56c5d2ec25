// Stand-in for Kotlin's mapped sequence under its short name: hands on to SequencesKt.map.
package i.q;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class c_2<T, R> implements a<R> {
    public final Sequence<T> source;
    public final Function1<? super T, ? extends R> transform;

    public c_2(Sequence<T> source, Function1<? super T, ? extends R> transform) {
        this.source = source;
        this.transform = transform;
    }

    @Override
    public Iterator<R> iterator() {
        return SequencesKt.<T, R>map(source, transform).iterator();
    }
}
