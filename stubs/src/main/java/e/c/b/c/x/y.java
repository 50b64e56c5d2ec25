// Stand-in for the merged static helpers (Preconditions and kotlin-stdlib's inlined calls) under a short name.
package e.c.b.c.x;

import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;

public final class y {
    public static <T> T b(T value, Object message) {
        Intrinsics.checkNotNull(value, String.valueOf(message));
        return value;
    }

    public static int b(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }

    public static <T> List<T> b(T element) {
        return CollectionsKt.listOf(element);
    }

    public static Map<Object, Object> a(i.d_2<?, ?>[] pairs) {
        Pair<?, ?>[] real = new Pair<?, ?>[pairs.length];
        for (int n = 0; n < pairs.length; n++) {
            real[n] = new Pair<>(pairs[n].a, pairs[n].b);
        }
        return MapsKt.mapOf((Pair<Object, Object>[]) real);
    }

    public static <T> Lazy<T> a(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }

    public static int a(Iterable<?> items, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(items, defaultSize);
    }

    public static boolean a(char c) {
        return CharsKt.isWhitespace(c);
    }
}
