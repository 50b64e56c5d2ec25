// Stand-in for AndroidX Fragment: the lifecycle members the app overrides; FragmentManager drives it.
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

public class Fragment {
    /** Set by every super lifecycle call; the manager checks it. */
    public boolean mCalled;
    public Bundle mArguments;
    /** The host while attached. */
    public FragmentHostCallback mHost;
    public FragmentManager mFragmentManager;
    public String mTag;
    public View mView;
    public boolean mResumed;
    public boolean mHasMenu;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onResume() {
        mCalled = true;
    }

    public void onPause() {
        mCalled = true;
    }

    public void onDestroyView() {
        mCalled = true;
    }

    /**
     * This stub only sets the flag; AndroidX also invalidates the host's options menu when the
     * fragment is added and not hidden.
     */
    public void setHasOptionsMenu(boolean hasMenu) {
        mHasMenu = hasMenu;
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    public AppCompatActivity getActivity() {
        return mHost == null ? null : mHost.activity;
    }

    public final AppCompatActivity requireActivity() {
        AppCompatActivity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }

    public Context getContext() {
        return getActivity();
    }

    public final Context requireContext() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    public final FragmentManager getParentFragmentManager() {
        if (mFragmentManager == null) {
            throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        }
        return mFragmentManager;
    }

    /**
     * There is no check here; AndroidX throws IllegalStateException when the fragment is added and
     * its state is already saved.
     */
    public void setArguments(Bundle args) {
        mArguments = args;
    }
}
