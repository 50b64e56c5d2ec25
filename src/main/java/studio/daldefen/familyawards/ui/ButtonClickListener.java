/*
 * Handles taps on three buttons of the management screen and picks the action from an integer code
 * fixed at construction. Each of the three actions first logs its own analytics event if the
 * owning fragment's analytics instance exists. It then does one of three things: shows an invite
 * dialog through the parent fragment manager, opens a chooser for a mail app, or opens a chooser
 * to share a store link to the app. Strings come from the shared static application context, which
 * must be set before any tap.
 */
package studio.daldefen.familyawards.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.dialogs.InviteFragment;
import app.family.store.AppContext;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

import studio.daldefen.familyawards.R;

public final class ButtonClickListener implements android.view.View.OnClickListener {
    /**
     * Action code. Only 0, 1 and 2 are handled; any other value makes onClick reach the default
     * branch.
     */
    public final int type;
    /**
     * Held as Object, but every branch casts it to ManageFragment, and case 2 also casts it to
     * Fragment. Passing any other object fails with ClassCastException on the first tap.
     */
    public final Object fragment;

    @Override
    public final void onClick(View v) {
        int which = this.type;
        // 0: invite family members, 1: e-mail the developers, 2: share the app
        switch(which) {

            case 1: {
                // Analytics stays null until the fragment's onCreateView has run, so logging is
                // skipped rather than failing.
                FirebaseAnalytics analytics = ((ManageFragment)this.fragment).analytics;
                if (analytics != null) {
                    analytics.logEvent("dev_email", null);
                }

                Activity activity = ((ManageFragment)this.fragment).requireActivity();
                Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
                Intent emailIntent = new Intent("android.intent.action.SENDTO");
                // A SENDTO intent with a bare mailto: URI limits the candidates to mail apps. The
                // recipient comes from the EMAIL extra, not from the URI.
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@family-app.example"});
                Context context = AppContext.context;
                // When the shared context is unset, the Kotlin helper throws
                // UninitializedPropertyAccessException, so the tap aborts before any intent
                // starts.
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("appCtx");
                }

                String subject = context.getString(R.string.app_name);
                Intrinsics.checkExpressionValueIsNotNull(subject, "Env.appCtx.getString(this)");
                emailIntent.putExtra("android.intent.extra.SUBJECT", subject);
                emailIntent.putExtra("android.intent.extra.TEXT", "");
                Context appCtx = activity.getApplicationContext();
                Intrinsics.checkExpressionValueIsNotNull(appCtx, "activity.applicationContext");
                // If no installed app can handle the mail intent, the tap only logs the analytics
                // event, and startActivity is never called with an unresolvable intent.
                if (emailIntent.resolveActivity(appCtx.getPackageManager()) != null) {
                    context = AppContext.context;
                    if (context == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("appCtx");
                    }

                    String chooserTitle = context.getString(R.string.send_email_to_improve);
                    Intrinsics.checkExpressionValueIsNotNull(chooserTitle, "Env.appCtx.getString(this)");
                    activity.startActivity(Intent.createChooser(emailIntent, chooserTitle));
                }
                return;
            }
            case 0: {
                FirebaseAnalytics analytics = ((ManageFragment)this.fragment).analytics;
                if(analytics != null) {
                    analytics.logEvent("family_invite", (Bundle)null);
                }

                InviteFragment dialog = new InviteFragment();
                // 2 & 2 is 2, so the condition is always true and the dialog always receives a new
                // empty Bundle.
                dialog.setArguments((2 & 2) != 0 ? new Bundle() : null);
                FragmentManager fragmentManager = ((ManageFragment)this.fragment).getParentFragmentManager();
                Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "parentFragmentManager");
                FragmentTransaction transaction = new BackStackRecord(fragmentManager);
                // Removing any fragment already tagged "dialog" in the same transaction replaces
                // an open dialog instead of stacking a second one. The task and prize editors in
                // ManageFragment use the same tag, so they replace each other too.
                Fragment existing = fragmentManager.findFragmentByTag("dialog");
                if(existing != null) {
                    transaction.remove(existing);
                }

                transaction.addToBackStack((String)null);
                // show the dialog through the transaction, as DialogFragment.show() does
                dialog.mDismissed = false;
                dialog.mShownByMe = true;
                transaction.doAddOp(0, dialog, "dialog", 1);
                dialog.mViewDestroyed = false;
                // commit() returns the id of the back stack entry created by addToBackStack.
                // Keeping it on the dialog lets dismissing the dialog pop that entry.
                dialog.mBackStackId = transaction.commit();
                return;
            }

            case 2: {
                FirebaseAnalytics analytics = ((ManageFragment)this.fragment).analytics;
                if(analytics != null) {
                    analytics.logEvent("app_share", (Bundle)null);
                }

                Activity activity = ((Fragment)this.fragment).requireActivity();
                Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
                final Context ctx = activity.getApplicationContext();
                final Intent sendIntent = new Intent();
                sendIntent.setAction("android.intent.action.SEND");
                sendIntent.setType("text/plain");
                Context context = AppContext.context;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("appCtx");
                }

                String subject = context.getString(R.string.spread_word_subj);
                Intrinsics.checkExpressionValueIsNotNull(subject, "Env.appCtx.getString(this)");
                sendIntent.putExtra("android.intent.extra.SUBJECT", subject);
                Intrinsics.checkExpressionValueIsNotNull(ctx, "ctx");
                // The shared text is a store details link that ends in this app's package name, so
                // it points at the package that is actually running.
                String text = "http://play.google.com/store/apps/details?id=" + ctx.getPackageName();
                sendIntent.putExtra("android.intent.extra.TEXT", text);
                context = AppContext.context;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("appCtx");
                }

                // The chooser title reuses the same string as the message subject.
                String title = context.getString(R.string.spread_word_subj);
                Intrinsics.checkExpressionValueIsNotNull(title, "Env.appCtx.getString(this)");
                activity.startActivity(Intent.createChooser(sendIntent, title));
                return;
            }

            default:
                // Reached for any code other than 0, 1 or 2; throwing null raises a
                // NullPointerException.
                throw null;
        }
    }

    /**
     * ManageFragment creates one instance per button, with codes 0, 1 and 2 and itself as the
     * fragment.
     */
    public ButtonClickListener(int type, Object fragment) {
        this.type = type;
        this.fragment = fragment;
    }

}
