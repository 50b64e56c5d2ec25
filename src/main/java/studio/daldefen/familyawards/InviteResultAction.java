/*
 * Kotlin no-argument callback acting on the JoinFamilyActivity held in target. Kind 0 sets
 * RESULT_OK and finishes it, kind 1 shows a short toast with the invite_code_incorrect string, and
 * any other kind reaches throw null, a NullPointerException. target is cast in both branches, so
 * it must be a JoinFamilyActivity.
 */
package studio.daldefen.familyawards;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import app.family.store.AppContext;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InviteResultAction extends Lambda<Unit> implements Function0<Unit> {
    public final int kind;
    public final Object target;

    @Override
    public final Unit invoke() {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            // Reads AppContext.context, which MainActivity.onCreate sets.
            Context ctx = AppContext.context;
            String message = ctx.getString(R.string.invite_code_incorrect);
            Toast.makeText((JoinFamilyActivity) target, message, Toast.LENGTH_SHORT).show();
            return Unit.INSTANCE;
        }
        ((JoinFamilyActivity) target).setResult(Activity.RESULT_OK);
        ((JoinFamilyActivity) target).finish();
        return Unit.INSTANCE;
    }

    public InviteResultAction(int kind, Object target) {
        super(0);
        this.kind = kind;
        this.target = target;
    }
}
