// Stand-in for Kotlin's EmptyList under its short name: d is the empty list.
package i.j;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class d_2 {
    public static final List d = CollectionsKt.emptyList();
}
