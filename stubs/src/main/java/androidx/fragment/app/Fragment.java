// Stand-in for AndroidX Fragment: the lifecycle members the app overrides, under their real names
// (Kotlin) and their short names (Java); each real member calls the short one. d.m.d.r drives it.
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

import d.m.d.o;
import d.m.d.r;

public class Fragment {
    /** Set by every super lifecycle call; the manager checks it. */
    public boolean H;
    /** The arguments. */
    public Bundle i_3;
    /** The host while attached. */
    public o v_2;
    public r mFragmentManager;
    public String mTag;
    public View mView;
    public boolean mResumed;
    public boolean mHasMenu;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        a(view, savedInstanceState);
    }

    public void a(View view, Bundle savedInstanceState) {
    }

    public void onResume() {
        C();
    }

    public void C() {
        H = true;
    }

    public void onPause() {
        A();
    }

    public void A() {
        H = true;
    }

    public void onDestroyView() {
        H = true;
    }

    public void setHasOptionsMenu(boolean hasMenu) {
        mHasMenu = hasMenu;
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    public AppCompatActivity getActivity() {
        return v_2 == null ? null : v_2.activity;
    }

    /** requireActivity */
    public final AppCompatActivity F() {
        AppCompatActivity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }

    public Context getContext() {
        return getActivity();
    }

    public final Context n() {
        return getContext();
    }

    public final Context requireContext() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    public final Context G() {
        return requireContext();
    }

    /** getParentFragmentManager */
    public final r r() {
        if (mFragmentManager == null) {
            throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        }
        return mFragmentManager;
    }

    /** setArguments */
    public void e(Bundle args) {
        i_3 = args;
    }
}
