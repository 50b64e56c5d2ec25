// Stand-in for AndroidX DialogFragment: added with container 0, its view is shown in a Dialog.
package androidx.fragment.app;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

public class DialogFragment extends Fragment {
    public boolean mDismissed;
    public boolean mShownByMe;
    public boolean mViewDestroyed;
    public int mBackStackId = -1;
    Dialog dialog;

    void showDialog(View view) {
        dialog = new Dialog(requireActivity());
        // Like AndroidX's dialogs under an AppCompat theme: no title area above the view.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> dismissInternal(true, true));
        dialog.show();
    }

    /** Closes the dialog and removes this fragment. */
    public void dismissInternal(boolean allowStateLoss, boolean fromOnDismiss) {
        if (mDismissed) {
            return;
        }
        mDismissed = true;
        mShownByMe = false;
        if (mFragmentManager != null) {
            new BackStackRecord(mFragmentManager).remove(this).commit();
        }
    }
}
