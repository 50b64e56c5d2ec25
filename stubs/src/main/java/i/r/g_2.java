// Stand-in for Kotlin's range-to-substring lambda under its short name.
package i.r;

import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

public final class g_2 implements kotlin.jvm.functions.Function1<IntRange, String> {
    public final CharSequence text;

    public g_2(CharSequence text) {
        this.text = text;
    }

    @Override
    public String invoke(IntRange range) {
        return StringsKt.substring(text, range);
    }
}
