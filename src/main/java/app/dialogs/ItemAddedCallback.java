package app.dialogs;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import i.m.b.p;

/**
 * Kind 0 logs task_added and kind 1 logs prize_added; both reload the list and call onDone. Any
 * other kind throws. fragment must be a TaskListFragment.
 */
public final class ItemAddedCallback extends i.m.c.h_2 implements p<String, Integer, i.i_2> {
	public ItemAddedCallback(int kind, Object fragment) {
		super(2);
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override
	public final i.i_2 a(String title, Integer points) {
		int kind = this.kind;
		if (kind != 0) {
			if (kind != 1) {
				throw null;
			}
			FirebaseAnalytics analytics = ((TaskListFragment) fragment).analytics;
			if (analytics != null) {
				analytics.a("prize_added", (Bundle) null);
			}
			((TaskListFragment) fragment).reloadItems();
			((TaskListFragment) fragment).onDone.invoke();
			return i.i_2.a;
		}
		FirebaseAnalytics analytics = ((TaskListFragment) fragment).analytics;
		if (analytics != null) {
			analytics.a("task_added", (Bundle) null);
		}
		((TaskListFragment) fragment).reloadItems();
		((TaskListFragment) fragment).onDone.invoke();
		return i.i_2.a;
	}

	public final int kind;
	public final Object fragment;
}
