// Stand-in for kotlin.jvm.internal.Intrinsics under its short name (also support.collections.g_2).
package i.m.c;

import kotlin.jvm.internal.Intrinsics;

public final class g_2 {
    public static void a(Object value, String expression) {
        Intrinsics.checkExpressionValueIsNotNull(value, expression);
    }

    public static void a(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
