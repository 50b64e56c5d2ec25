/*
 * Handles a tap on the invite-child button of the invite dialog. It logs an analytics event,
 * disables the child button and hides the parent option so only one invite is made. It then asks
 * InviteFragment.createInviteCode for a code of type child. When the code has been stored, the
 * callback saves it on the fragment for the share button and reveals the title, the code text and
 * the share button, which InviteFragment hid at start.
 */
package app.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChildInviteClickListener implements View.OnClickListener {
    public final InviteFragment fragment;
    public final Button childButton;
    public final Button parentButton;
    public final View parentDesc;
    public final View title;
    public final TextView codeView;
    public final View shareButton;

    @Override
    public final void onClick(View view) {
        // The fragment sets analytics in onViewCreated. While it is still null the event is
        // skipped and the rest of the handler still runs.
        FirebaseAnalytics analytics = fragment.analytics;
        if (analytics != null) {
            analytics.logEvent("invite_child", null);
        }
        // The views change before the request is sent, so the disabled child button and the
        // invisible parent button cannot start a second invite while the write is pending.
        childButton.setEnabled(false);
        parentButton.setVisibility(View.INVISIBLE);
        parentDesc.setVisibility(View.INVISIBLE);
        InviteFragment.createInviteCode(fragment, "child", new Function1<String, Unit>() {
            @Override
            public final Unit invoke(String code) {
                fragment.inviteCode = code;
                title.setVisibility(View.VISIBLE);
                codeView.setVisibility(View.VISIBLE);
                codeView.setText(code);
                shareButton.setVisibility(View.VISIBLE);
                return Unit.INSTANCE;
            }
        });
    }

    public ChildInviteClickListener(InviteFragment fragment, Button childButton, Button parentButton, View parentDesc, View title, TextView codeView, View shareButton) {
        this.fragment = fragment;
        this.childButton = childButton;
        this.parentButton = parentButton;
        this.parentDesc = parentDesc;
        this.title = title;
        this.codeView = codeView;
        this.shareButton = shareButton;
    }
}
