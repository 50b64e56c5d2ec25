// Stand-in for AndroidX FragmentContainerView used as the nav host: a FrameLayout holding the
// NavController of its activity, which shows the destinations' fragments in it.
package androidx.fragment.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.navigation.NavController;

public class FragmentContainerView extends FrameLayout {
    public FragmentContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTag(new NavController(this));
    }
}
