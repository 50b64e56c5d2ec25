/*
 * Handles a tap on the invite-parent button of the invite dialog. It logs an analytics event,
 * hides the child option and disables the parent button so only one invite is made. It then asks
 * InviteFragment.createInviteCode for a code of type parent. When the code has been stored, the
 * callback records it on the fragment for the share button and shows the title, the code text and
 * the share button.
 */
package app.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ParentInviteClickListener implements View.OnClickListener {
    public final InviteFragment fragment;
    public final Button childButton;
    public final View childDesc;
    public final Button parentButton;
    public final View title;
    public final TextView codeView;
    public final View shareButton;

    @Override
    public final void onClick(View view) {
        // analytics is assigned in the fragment's onViewCreated. While it is null only the logging
        // is skipped.
        FirebaseAnalytics analytics = fragment.analytics;
        if (analytics != null) {
            analytics.logEvent("invite_parent", null);
        }
        // The child option disappears and the parent button is disabled before the request is
        // sent, so a second invite cannot be started while the write is pending.
        childButton.setVisibility(View.INVISIBLE);
        childDesc.setVisibility(View.INVISIBLE);
        parentButton.setEnabled(false);
        InviteFragment.createInviteCode(fragment, "parent", new Function1<String, Unit>() {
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

    public ParentInviteClickListener(InviteFragment fragment, Button childButton, View childDesc, Button parentButton, View title, TextView codeView, View shareButton) {
        this.fragment = fragment;
        this.childButton = childButton;
        this.childDesc = childDesc;
        this.parentButton = parentButton;
        this.title = title;
        this.codeView = codeView;
        this.shareButton = shareButton;
    }
}
