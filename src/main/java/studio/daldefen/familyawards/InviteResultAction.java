package studio.daldefen.familyawards;

import android.content.Context;
import android.widget.Toast;

import app.family.store.AppContext;

import i.i_2;
import i.m.b.a;
import i.m.c.h_2;

/**
 * target must be a JoinFamilyActivity. Kind 0 finishes it with RESULT_OK and kind 1 shows the
 * wrong-code toast.
 */
public final class InviteResultAction extends h_2 implements a<i_2> {
    public final int kind;
    public final Object target;

    @Override
    public final i_2 invoke() {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                // Any other kind throws a NullPointerException.
                throw null;
            }
            Context ctx = AppContext.context;
            String message = ctx.getString(R.string.invite_code_incorrect);
            Toast.makeText((JoinFamilyActivity) target, message, Toast.LENGTH_SHORT).show();
            return i_2.a;
        }
        ((JoinFamilyActivity) target).setResult(-1);
        ((JoinFamilyActivity) target).finish();
        return i_2.a;
    }

    public InviteResultAction(int kind, Object target) {
        super(0);
        this.kind = kind;
        this.target = target;
    }
}
