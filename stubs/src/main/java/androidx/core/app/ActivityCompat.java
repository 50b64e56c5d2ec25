// Stand-in for AndroidX ActivityCompat (requireViewById).
package androidx.core.app;

import android.app.Activity;
import android.view.View;

public final class ActivityCompat {
    @SuppressWarnings("unchecked")
    public static <T extends View> T requireViewById(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("ID does not reference a View inside this Activity");
        }
        return (T) view;
    }
}
