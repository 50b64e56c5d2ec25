// Stand-in for kotlin.collections.CollectionsKt/ArraysKt helpers under a short name.
package i.j;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class b_2 {
    public static <T> List<T> a(T[] elements) {
        return CollectionsKt.listOf(elements);
    }

    public static <T, A extends Appendable> A a(Iterable<? extends T> items, A buffer, CharSequence separator,
            CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated,
            Function1<? super T, ? extends CharSequence> transform) {
        return CollectionsKt.joinTo(items, buffer, separator, prefix, postfix, limit, truncated, transform);
    }
}
