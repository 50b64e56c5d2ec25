/*
 * Runs after an add dialog saves: kind 0 logs task_added and kind 1 logs prize_added, and both
 * then reload the TaskListFragment's items and run its onDone. The title and points passed in are
 * not read, and fragment must be a TaskListFragment or the casts fail.
 */
package app.dialogs;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ItemAddedCallback extends Lambda<Unit> implements Function2<String, Integer, Unit> {
	public ItemAddedCallback(int kind, Object fragment) {
		super(2);
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override
	public final Unit invoke(String title, Integer points) {
		int kind = this.kind;
		if (kind != 0) {
			if (kind != 1) {
				// Kinds other than 0 and 1 end in a NullPointerException.
				throw null;
			}
			FirebaseAnalytics analytics = ((TaskListFragment) fragment).analytics;
			if (analytics != null) {
				analytics.logEvent("prize_added", null);
			}
			((TaskListFragment) fragment).reloadItems();
			((TaskListFragment) fragment).onDone.invoke();
			return Unit.INSTANCE;
		}
		FirebaseAnalytics analytics = ((TaskListFragment) fragment).analytics;
		if (analytics != null) {
			analytics.logEvent("task_added", null);
		}
		((TaskListFragment) fragment).reloadItems();
		((TaskListFragment) fragment).onDone.invoke();
		return Unit.INSTANCE;
	}

	public final int kind;
	public final Object fragment;
}
