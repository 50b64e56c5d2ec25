package app.dialogs;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.family.store.TaskStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Opens TaskEditDialog for one task row. When editing is confirmed, it updates the row's cached
 * entry and its text views in place.
 */
public final class EditTaskClickListener implements View.OnClickListener {

    public final ItemsAdapter host;
    public final Object item;
    public final TaskListFragment.ItemViewHolder holder;

    public final void onClick(View view) {
        if (this.host.fragment.analytics != null) this.host.fragment.analytics.logEvent("task_edit", null);

        final Fragment fragment = this.host.fragment;
        // Two-argument callback (description, points) passed to TaskEditDialog; super(2) matches
        // that arity.
        final class OnEdited extends Lambda<Unit> implements Function2<String, Integer, Unit> {
            OnEdited() {
                super(2);
            }

            @Override
            public Unit invoke(String descValue, Integer pointsValue) {
                String desc = descValue;
                // Points may arrive as any Number and are stored back as a string, e.g. 15 is kept
                // as "15" in data.
                int points = ((Number) pointsValue).intValue();
                if (host.fragment.analytics != null) host.fragment.analytics.logEvent("task_edited", null);
                ((TaskStore.TaskEntry) item).data.put("desc", desc);
                ((TaskStore.TaskEntry) item).data.put("points", String.valueOf(points));
                holder.title.setText(desc);
                holder.points.setText(String.valueOf(points));
                return Unit.INSTANCE;
            }
        }

        TaskEditDialog dialogFragment = new TaskEditDialog(
                ((TaskStore.TaskEntry) this.item).getId(),
                ((TaskStore.TaskEntry) this.item).getDesc(),
                ((TaskStore.TaskEntry) this.item).getPoints(),
                new OnEdited()
        );
        dialogFragment.setArguments(new Bundle());

        FragmentManager manager = fragment.getParentFragmentManager();
        FragmentTransaction ft = new BackStackRecord(manager);
        // Any fragment already tagged "dialog" is removed in the same transaction, so only one
        // such dialog is shown at a time.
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

    public EditTaskClickListener(ItemsAdapter adapter, Object item, TaskListFragment.ItemViewHolder holder) {
        this.host = adapter;
        this.item = item;
        this.holder = holder;
    }
}
