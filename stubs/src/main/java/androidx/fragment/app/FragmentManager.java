// Stand-in for AndroidX FragmentManager: the fragments of one activity, created when added (in a
// container view, or in a Dialog for container 0), resumed and paused with the activity.
package androidx.fragment.app;

import android.util.SuperNotCalledException;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class FragmentManager {
    final AppCompatActivity activity;
    final FragmentHostCallback host;
    final ArrayList<Fragment> fragments = new ArrayList<>();
    boolean resumed;
    int commits;

    public FragmentManager(AppCompatActivity activity) {
        this.activity = activity;
        this.host = new FragmentHostCallback(activity);
    }

    /**
     * This stub searches from the first added fragment; AndroidX checks added fragments starting
     * from the most recent one, so with a shared tag the two return different fragments.
     */
    public Fragment findFragmentByTag(String tag) {
        for (Fragment f : fragments) {
            if (tag != null && tag.equals(f.mTag)) {
                return f;
            }
        }
        return null;
    }

    void add(int containerId, Fragment f, String tag) {
        fragments.add(f);
        f.mFragmentManager = this;
        f.mHost = host;
        f.mTag = tag;
        ViewGroup container = containerId == 0 ? null : (ViewGroup) activity.findViewById(containerId);
        View view = f.onCreateView(activity.getLayoutInflater(), container, null);
        f.mView = view;
        if (view != null) {
            f.onViewCreated(view, null);
            if (container != null) {
                container.addView(view);
            } else if (f instanceof DialogFragment) {
                ((DialogFragment) f).showDialog(view);
            }
        }
        if (resumed) {
            resume(f);
        }
        if (f.mHasMenu) {
            activity.invalidateOptionsMenu();
        }
    }

    void remove(Fragment f) {
        if (!fragments.remove(f)) {
            return;
        }
        if (f.mResumed) {
            pause(f);
        }
        f.mCalled = false;
        f.onDestroyView();
        check(f, "onDestroyView");
        if (f instanceof DialogFragment && ((DialogFragment) f).dialog != null) {
            ((DialogFragment) f).dialog.dismiss();
        } else if (f.mView != null && f.mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) f.mView.getParent()).removeView(f.mView);
        }
        f.mView = null;
        f.mHost = null;
        f.mFragmentManager = null;
        if (f.mHasMenu) {
            activity.invalidateOptionsMenu();
        }
    }

    private static void resume(Fragment f) {
        f.mCalled = false;
        f.onResume();
        check(f, "onResume");
        f.mResumed = true;
    }

    private static void pause(Fragment f) {
        f.mResumed = false;
        f.mCalled = false;
        f.onPause();
        check(f, "onPause");
    }

    private static void check(Fragment f, String method) {
        if (!f.mCalled) {
            throw new SuperNotCalledException("Fragment " + f + " did not call through to super." + method + "()");
        }
    }

    public void dispatchResume() {
        resumed = true;
        for (Fragment f : new ArrayList<>(fragments)) {
            if (!f.mResumed) {
                resume(f);
            }
        }
    }

    public void dispatchPause() {
        resumed = false;
        for (Fragment f : new ArrayList<>(fragments)) {
            if (f.mResumed) {
                pause(f);
            }
        }
    }

    public void dispatchCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        for (Fragment f : new ArrayList<>(fragments)) {
            if (f.mHasMenu) {
                f.onCreateOptionsMenu(menu, inflater);
            }
        }
    }

    /**
     * This stub checks only mHasMenu; AndroidX also skips hidden fragments and those whose menu is
     * not visible.
     */
    public boolean dispatchOptionsItemSelected(MenuItem item) {
        for (Fragment f : new ArrayList<>(fragments)) {
            if (f.mHasMenu && f.onOptionsItemSelected(item)) {
                return true;
            }
        }
        return false;
    }
}
