package app.dialogs;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.family.store.RewardStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Reward counterpart of the task edit listener. Opens PrizeEditDialog for one reward row and
 * copies the edited text and points into the cached entry and row views.
 */
public final class EditRewardClickListener implements View.OnClickListener {

    public final ItemsAdapter host;
    /**
     * Typed as Object but cast to RewardStore.RewardEntry on every use; any other item type throws
     * ClassCastException on click.
     */
    public final Object item;
    public final TaskListFragment.ItemViewHolder holder;

    public final void onClick(View view) {
        if (this.host.fragment.analytics != null) this.host.fragment.analytics.logEvent("reward_edit", null);

        final Fragment fragment = this.host.fragment;

        final class OnEdited extends Lambda<Unit> implements Function2<String, Integer, Unit> {
            OnEdited() {
                super(2);
            }

            @Override
            public Unit invoke(String descValue, Integer pointsValue) {
                String desc = descValue;
                // Points may come as any Number; intValue drops any fraction, and the value is
                // kept as a string, e.g. 20 is stored as "20".
                int points = ((Number) pointsValue).intValue();
                if (host.fragment.analytics != null) host.fragment.analytics.logEvent("reward_edited", null);
                ((RewardStore.RewardEntry) item).data.put("desc", desc);
                ((RewardStore.RewardEntry) item).data.put("points", String.valueOf(points));
                holder.title.setText(desc);
                holder.points.setText(String.valueOf(points));
                return Unit.INSTANCE;
            }
        }

        PrizeEditDialog dialogFragment = new PrizeEditDialog(
                ((RewardStore.RewardEntry) this.item).getId(),
                ((RewardStore.RewardEntry) this.item).getDesc(),
                ((RewardStore.RewardEntry) this.item).getPoints(),
                new OnEdited()
        );
        dialogFragment.setArguments(new Bundle());

        FragmentManager manager = fragment.getParentFragmentManager();
        
        FragmentTransaction ft = new BackStackRecord(manager);
        // Replaces a fragment already tagged "dialog" within the same transaction, so only one
        // dialog stays on screen.
        Fragment prev = manager.findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        dialogFragment.mDismissed = false;
        dialogFragment.mShownByMe = true;
        ft.doAddOp(0, dialogFragment, "dialog", 1);
        dialogFragment.mViewDestroyed = false;
        dialogFragment.mBackStackId = ft.commit();
    }

    public EditRewardClickListener(ItemsAdapter adapter, Object item, TaskListFragment.ItemViewHolder holder) {
        this.host = adapter;
        this.item = item;
        this.holder = holder;
    }
}
