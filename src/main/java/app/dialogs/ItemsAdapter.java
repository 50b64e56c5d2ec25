/*
 * Shows TaskListFragment's items in a RecyclerView, one managed_list_item_typical row each. Size
 * and contents are read from fragment.items on every call, so replacing that list and notifying
 * the adapter is enough to refresh. Each row shows an entry's description and points, an edit
 * button with a listener for its type, and a card button with a DeleteClickListener whose first
 * argument is 0 for tasks and 1 for rewards.
 */
package app.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.family.store.RewardStore;
import app.family.store.TaskStore;

import kotlin.jvm.internal.Intrinsics;

import studio.daldefen.familyawards.R;

import unnamed.DeleteClickListener;

public final class ItemsAdapter extends RecyclerView.Adapter {
	public ItemsAdapter(TaskListFragment fragment, LayoutInflater inflater) {
		super();
		this.fragment = fragment;
		this.inflater = inflater;
	}

	@Override
	public int getItemCount() {
		return fragment.items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		TaskListFragment.ItemViewHolder itemHolder = (TaskListFragment.ItemViewHolder) holder;
		Object item = fragment.items.get(position);
		Intrinsics.checkExpressionValueIsNotNull(item, "items[position]");
		if (item instanceof TaskStore.TaskEntry) {
			TextView title = itemHolder.title;
			TaskStore.TaskEntry task = (TaskStore.TaskEntry) item;
			title.setText(task.getDesc());
			itemHolder.points.setText(String.valueOf(task.getPoints()));
			itemHolder.editButton.setOnClickListener(new EditTaskClickListener(this, item, itemHolder));
			// Position and item are captured at bind time, so the listener acts on the row as it
			// was when bound.
			itemHolder.cardButton.setOnClickListener(new DeleteClickListener(0, position, this, item));
		} else if (item instanceof RewardStore.RewardEntry) {
			TextView title = itemHolder.title;
			RewardStore.RewardEntry reward = (RewardStore.RewardEntry) item;
			title.setText(reward.getDesc());
			itemHolder.points.setText(String.valueOf(reward.getPoints()));
			itemHolder.editButton.setOnClickListener(new EditRewardClickListener(this, item, itemHolder));
			itemHolder.cardButton.setOnClickListener(new DeleteClickListener(1, position, this, item));
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView adds the row view itself; parent only
		// supplies the layout parameters.
		View view = inflater.inflate(R.layout.managed_list_item_typical, parent, false);
		Intrinsics.checkExpressionValueIsNotNull(view, "view");
		return new TaskListFragment.ItemViewHolder(view);
	}

	public final TaskListFragment fragment;
	public final LayoutInflater inflater;
}
