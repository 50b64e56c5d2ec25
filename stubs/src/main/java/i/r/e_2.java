// Stand-in for kotlin.text.StringsKt's private rangesDelimitedBy under its short name: the ranges
// between delimiters. split and isBlank are called under their real names.
package i.r;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.sequences.Sequence;
import kotlin.text.StringsKt;

public final class e_2 {
    /** The ranges of text between delimiters (the earliest match wins, ties in array order). */
    public static Sequence<IntRange> a(CharSequence text, String[] delimiters, int startIndex, boolean ignoreCase,
                                       int limit, int mask) {
        List<String> delims = ArraysKt.asList(delimiters);
        List<IntRange> ranges = new ArrayList<>();
        int from = Math.max(0, Math.min(startIndex, text.length()));
        Pair<Integer, String> hit;
        while ((limit == 0 || ranges.size() < limit - 1)
                && (hit = StringsKt.findAnyOf(text, delims, from, ignoreCase)) != null) {
            ranges.add(RangesKt.until(from, hit.getFirst()));
            from = hit.getFirst() + hit.getSecond().length();
        }
        ranges.add(RangesKt.until(from, text.length()));
        return ranges::iterator;
    }
}
