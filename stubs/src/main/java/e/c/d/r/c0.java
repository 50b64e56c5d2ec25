// Stand-in for Firestore's SetOptions constants under the short name c0: c overwrites, d merges.
package e.c.d.r;

import com.google.firebase.firestore.SetOptions;

public final class c0 {
    public static final SetOptions c = SetOptions.OVERWRITE;
    public static final SetOptions d = SetOptions.merge();

    private c0() {
    }
}
