// Stand-in for AndroidX DialogFragment: added with container 0, its view is shown in a Dialog.
package d.m.d;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;

public class c_2 extends Fragment {
    /** dismissed */
    public boolean m0;
    /** shown by the app */
    public boolean n0;
    /** view destroyed */
    public boolean l0;
    /** back stack id */
    public int i0 = -1;
    Dialog dialog;

    void showDialog(View view) {
        dialog = new Dialog(F());
        // Like AndroidX's dialogs under an AppCompat theme: no title area above the view.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> a(true, true));
        dialog.show();
    }

    /** dismiss(allowStateLoss, fromOnDismiss): closes the dialog and removes this fragment. */
    public void a(boolean allowStateLoss, boolean fromOnDismiss) {
        if (m0) {
            return;
        }
        m0 = true;
        n0 = false;
        if (mFragmentManager != null) {
            new a(mFragmentManager).a(this).a();
        }
    }
}
