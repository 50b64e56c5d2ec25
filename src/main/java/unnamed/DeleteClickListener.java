/*
 * Handles a delete click on one list row. It logs an analytics event, calls the task or reward
 * store's remove method with the item's id, removes the item from the fragment's items list, tells
 * the list view's adapter that one row went at that index, then calls the fragment's onDone
 * callback.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.family.store.RewardStore;
import app.family.store.TaskStore;
import app.dialogs.ItemsAdapter;
import app.dialogs.TaskListFragment;

import com.google.firebase.analytics.FirebaseAnalytics;

// kind 0 deletes a task, kind 1 deletes a reward
public final class DeleteClickListener implements View.OnClickListener {

    public final int kind;
    /**
     * Index captured when the listener was created; earlier deletes can shift the item, so a click
     * looks up its current place in items.
     */
    public final int position;
    public final Object owner;
    /**
     * Must be a TaskStore.TaskEntry when kind is 0 and a RewardStore.RewardEntry when kind is 1,
     * or the cast in onClick fails.
     */
    public final Object item;

    @Override public final void onClick(View view) {
        if (kind != 0) {
            // Any kind other than 0 or 1 throws a NullPointerException before anything is changed.
            if (kind != 1) throw null;

            FirebaseAnalytics analytics = ((ItemsAdapter)owner).fragment.analytics;
            // With no analytics instance, logging is skipped but the delete still goes on.
            if (analytics != null) {
                analytics.logEvent("reward_delete", null);
            }

            RewardStore.INSTANCE.removeReward(((RewardStore.RewardEntry)item).getId());

            // The index is read before removal so remove and notifyItemRangeRemoved use the same
            // row. For example, an item at 3 removes row 3, and later rows shift up by one.
            int index = ((ItemsAdapter)owner).fragment.items.indexOf(item);
            ((ItemsAdapter)owner).fragment.items.remove(index);

            // Without an adapter, no change notice is sent, but the store and items list are still
            // updated.
            RecyclerView.Adapter adapter = TaskListFragment.requireListView(((ItemsAdapter)owner).fragment).getAdapter();
            if (adapter != null) {
                adapter.notifyItemRangeRemoved(index, 1);
            }

            ((ItemsAdapter)owner).fragment.onDone.invoke();
        } else {

            FirebaseAnalytics analytics = ((ItemsAdapter)owner).fragment.analytics;
            if (analytics != null) {
                analytics.logEvent("task_delete", null);
            }

            TaskStore.removeTask(((TaskStore.TaskEntry)item).getId());

            int index = ((ItemsAdapter)owner).fragment.items.indexOf(item);
            ((ItemsAdapter)owner).fragment.items.remove(index);

            RecyclerView.Adapter adapter = TaskListFragment.requireListView(((ItemsAdapter)owner).fragment).getAdapter();
            if (adapter != null) {
                adapter.notifyItemRangeRemoved(index, 1);
            }

            ((ItemsAdapter)owner).fragment.onDone.invoke();
        }
    }

    public DeleteClickListener(int kind, int position, Object owner, Object item) {
        this.kind = kind;
        this.position = position;
        this.owner = owner;
        this.item = item;
    }
}
