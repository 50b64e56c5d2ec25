// Stand-in for Kotlin's range-to-substring lambda under its short name.
package i.r;

import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

public final class g_2 implements i.m.b.l<IntRange, String> {
    public final CharSequence text;

    public g_2(CharSequence text) {
        this.text = text;
    }

    @Override
    public String a(IntRange range) {
        return StringsKt.substring(text, range);
    }
}
