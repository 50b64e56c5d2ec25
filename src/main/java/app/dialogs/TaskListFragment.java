/*
 * Shows one family's tasks or rewards in a list dialog, depending on an integer mode read lazily
 * from the fragment's arguments: 0 for tasks, 1 for rewards. onViewCreated fetches analytics,
 * wires the add button and sets up a RecyclerView with an ItemsAdapter before calling reloadItems.
 * reloadItems queries the matching collection for documents whose family field equals
 * FamilySync.familyId and swaps the results into items. The add button opens TaskEditDialog or
 * PrizeEditDialog as a new-item dialog whose ItemAddedCallback reloads the list and runs onDone.
 * With no arguments or any other mode, nothing is loaded and the add button does nothing.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.family.store.DocumentStore;
import app.family.store.FamilySync;
import app.family.store.RewardListMapper;
import app.family.store.RewardStore;
import app.family.store.TaskListMapper;
import app.family.store.TaskStore;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import studio.daldefen.familyawards.R;

public final class TaskListFragment extends DialogFragment {
	/**
	 * For the fragment manager, which recreates fragments through this constructor; such a list
	 * has nothing to run after a change.
	 */
	public TaskListFragment() {
		this(() -> Unit.INSTANCE);
	}

	/**
	 * onDone is run by ItemAddedCallback after each add, once reloadItems has been called.
	 */
	public TaskListFragment(Function0<Unit> onDone) {
		this.onDone = onDone;
		// Stays empty until the first query result replaces it.
		this.items = new ArrayList<>();
		// reads the list mode from the fragment arguments on first use
		final class ModeReader extends Lambda<Integer> implements Function0<Integer> {
			@Override
			public Integer invoke() {
				Bundle arguments = TaskListFragment.this.mArguments;
				// Bundle.getInt returns 0 for a missing key, so arguments without a mode show
				// tasks; only absent arguments give null.
				return arguments != null ? Integer.valueOf(arguments.getInt("mode")) : null;
			}

			public ModeReader() {
				super(0);
			}
		}
		// The lazy value reads the arguments once, on first use, and does not see later changes to
		// them.
		this.mode = LazyKt.lazy(new ModeReader());
	}

	/**
	 * Throws UninitializedPropertyAccessException when called before onViewCreated has set
	 * listView.
	 */
	public static final RecyclerView requireListView(TaskListFragment fragment) {
		RecyclerView listView = fragment.listView;
		if (listView == null) {
			Intrinsics.throwUninitializedPropertyAccessException("listView");
			throw null;
		}
		return listView;
	}

	/**
	 * Passes a receiver to DocumentStore.query; when that receiver is called, it replaces items
	 * and refreshes the adapter.
	 */
	public final void reloadItems() {
		Integer listMode = this.mode.getValue();
		if (listMode == null || listMode.intValue() != 0) {
			if (listMode != null && listMode.intValue() == 1) {
				RewardStore rewardStore = RewardStore.INSTANCE;
				final class RewardListReceiver extends Lambda<Unit> implements Function1<List<? extends RewardStore.RewardEntry>, Unit> {
					@Override
					public Unit invoke(List<? extends RewardStore.RewardEntry> list) {
						// items is replaced with a copy rather than edited in place. ItemsAdapter
						// reads fragment.items on each call, so the new list takes effect at the
						// notify below.
						TaskListFragment.this.items = new ArrayList<>(list);
						// Requires listView to be set, which onViewCreated does before its first
						// reloadItems.
						RecyclerView.Adapter adapter = TaskListFragment.requireListView(TaskListFragment.this).getAdapter();
						if (adapter != null) {
							// notifyChanged on the adapter's observable rebinds every row, the
							// same as notifyDataSetChanged.
							adapter.mObservable.notifyChanged();
						}
						return Unit.INSTANCE;
					}

					public RewardListReceiver() {
						super(1);
					}
				}
				RewardListReceiver receiver = new RewardListReceiver();
				DocumentStore documentStore = DocumentStore.INSTANCE;
				DocumentStore.CollectionType collectionType = RewardStore.collection;
				FamilySync familySync = FamilySync.INSTANCE;
				// Only documents whose family field equals FamilySync.familyId are requested;
				// PrizeEditDialog writes that field on new rewards.
				documentStore.query(collectionType, "family", FamilySync.familyId, new RewardListMapper(receiver));
			}
		} else {
			TaskStore taskStore = TaskStore.INSTANCE;
			final class TaskListReceiver extends Lambda<Unit> implements Function1<List<? extends TaskStore.TaskEntry>, Unit> {
				@Override
				public Unit invoke(List<? extends TaskStore.TaskEntry> list) {
					TaskListFragment.this.items = new ArrayList<>(list);
					RecyclerView.Adapter adapter = TaskListFragment.requireListView(TaskListFragment.this).getAdapter();
					if (adapter != null) {
						adapter.mObservable.notifyChanged();
					}
					return Unit.INSTANCE;
				}

				public TaskListReceiver() {
					super(1);
				}
			}
			TaskListReceiver receiver = new TaskListReceiver();
			DocumentStore documentStore = DocumentStore.INSTANCE;
			DocumentStore.CollectionType collectionType = TaskStore.collection;
			FamilySync familySync = FamilySync.INSTANCE;
			// Same query shape as for rewards, run against the task collection with
			// TaskListMapper.
			documentStore.query(collectionType, "family", FamilySync.familyId, new TaskListMapper(receiver));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.list_edit, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Until this runs, analytics is null and logging through this field is skipped.
		analytics = FirebaseAnalytics.getInstance(requireContext());
		view.findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View button) {
				Integer listMode = TaskListFragment.this.mode.getValue();
				if (listMode == null || listMode.intValue() != 0) {
					if (listMode != null && listMode.intValue() == 1) {
						FirebaseAnalytics analytics = TaskListFragment.this.analytics;
						if (analytics != null) {
							analytics.logEvent("prize_add", null);
						}
						Fragment fragment = TaskListFragment.this;
						// Mask 7 overrides the id, description and points arguments, so the dialog
						// opens empty with 1 point and saves a new reward.
						PrizeEditDialog dialog = new PrizeEditDialog(null, null, 0, new ItemAddedCallback(1, TaskListFragment.this), 7);
						dialog.setArguments(new Bundle());
						FragmentManager fragmentManager = fragment.getParentFragmentManager();
						Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "parentFragmentManager");
						// Follows the same steps as DialogFragment.show, plus removing any
						// fragment already tagged dialog and adding a back stack entry, so an
						// earlier dialog with that tag is replaced.
						FragmentTransaction transaction = new BackStackRecord(fragmentManager);
						Fragment previous = fragmentManager.findFragmentByTag("dialog");
						if (previous != null) {
							transaction.remove(previous);
						}
						transaction.addToBackStack(null);
						dialog.mDismissed = false;
						dialog.mShownByMe = true;
						// Op code 1 adds the fragment with no container, as a dialog.
						transaction.doAddOp(0, dialog, "dialog", 1);
						dialog.mViewDestroyed = false;
						// The back stack id lets a later dismiss pop this transaction.
						dialog.mBackStackId = transaction.commit();
					}
				} else {
					FirebaseAnalytics analytics = TaskListFragment.this.analytics;
					if (analytics != null) {
						analytics.logEvent("task_add", null);
					}
					Fragment fragment = TaskListFragment.this;
					// Same as the prize branch, but with TaskEditDialog and ItemAddedCallback kind
					// 0.
					TaskEditDialog dialog = new TaskEditDialog(null, null, 0, new ItemAddedCallback(0, TaskListFragment.this), 7);
					dialog.setArguments(new Bundle());
					FragmentManager fragmentManager = fragment.getParentFragmentManager();
					Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "parentFragmentManager");
					FragmentTransaction transaction = new BackStackRecord(fragmentManager);
					Fragment previous = fragmentManager.findFragmentByTag("dialog");
					if (previous != null) {
						transaction.remove(previous);
					}
					transaction.addToBackStack(null);
					dialog.mDismissed = false;
					dialog.mShownByMe = true;
					transaction.doAddOp(0, dialog, "dialog", 1);
					dialog.mViewDestroyed = false;
					dialog.mBackStackId = transaction.commit();
				}
			}
		});
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View listItemsView = view.findViewById(R.id.list_items);
		Intrinsics.checkExpressionValueIsNotNull(listItemsView, "root.findViewById(R.id.list_items)");
		RecyclerView recyclerView = (RecyclerView) listItemsView;
		this.listView = recyclerView;
		if (recyclerView == null) {
			Intrinsics.throwUninitializedPropertyAccessException("listView");
			throw null;
		}
		getContext();
		// Vertical, not reversed.
		recyclerView.setLayoutManager(new LinearLayoutManager(RecyclerView.VERTICAL, false));
		RecyclerView list = this.listView;
		if (list == null) {
			Intrinsics.throwUninitializedPropertyAccessException("listView");
			throw null;
		}
		// The adapter is set before reloadItems, so the receiver's notify reaches it.
		list.setAdapter(new ItemsAdapter(this, inflater));
		reloadItems();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Set in onViewCreated; requireListView guards reads before that point.
	 */
	public RecyclerView listView;
	public FirebaseAnalytics analytics;
	public final Function0<Unit> onDone;
	/**
	 * Holds TaskStore.TaskEntry or RewardStore.RewardEntry objects, one kind per mode.
	 */
	public ArrayList<Object> items;
	public final kotlin.Lazy<Integer> mode;

	/**
	 * Looks up the row's views once by id; a missing id fails here through the Intrinsics checks.
	 */
	public static final class ItemViewHolder extends RecyclerView.ViewHolder {
		public ItemViewHolder(View view) {
			super(view);
			View titleView = view.findViewById(R.id.main_text);
			Intrinsics.checkExpressionValueIsNotNull(titleView, "v.findViewById(R.id.main_text)");
			this.title = (TextView) titleView;
			View pointsView = view.findViewById(R.id.text_points);
			Intrinsics.checkExpressionValueIsNotNull(pointsView, "v.findViewById(R.id.text_points)");
			this.points = (TextView) pointsView;
			View editView = view.findViewById(R.id.btn_edit);
			Intrinsics.checkExpressionValueIsNotNull(editView, "v.findViewById(R.id.btn_edit)");
			this.editButton = editView;
			View cardView = view.findViewById(R.id.btn_card);
			Intrinsics.checkExpressionValueIsNotNull(cardView, "v.findViewById(R.id.btn_card)");
			this.cardButton = cardView;
		}

		public final TextView title;
		public final TextView points;
		public final View editButton;
		public final View cardButton;
	}
}
