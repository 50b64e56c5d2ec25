package app.dialogs;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.family.store.TaskStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import studio.daldefen.familyawards.ui.TasksFragment;

/**
 * Opens a TaskCardDialog for one task; a change made from the card reloads the task list.
 */
public final class TaskInfoClickListener implements View.OnClickListener {

    public final TasksFragment.TasksAdapter host;
    public final TaskStore.TaskEntry task;

    public final void onClick(View view) {
        if (host.fragment.analytics != null) host.fragment.analytics.logEvent("task_info", null);

        final Fragment fragment = host.fragment;
        TaskCardDialog dialog = new TaskCardDialog();
        // Must be set before the card's view is built, because the card reads it there and shows
        // nothing without it.
        dialog.task = task;
        final class OnTaskChanged extends Lambda<Unit> implements Function0<Unit> {
            OnTaskChanged() {
                super(0);
            }

            public final Unit invoke() {
                // Called by the card after its write call, so the list this card was opened from
                // is refreshed.
                TasksFragment.reload(host.fragment);
                return Unit.INSTANCE;
            }
        }

        dialog.onTaskChanged = new OnTaskChanged();
        // Always supplies an empty arguments bundle
        dialog.setArguments((2 & 2) != 0 ? new Bundle() : null);

        FragmentManager manager = fragment.getParentFragmentManager();
        String tag = "dialog";

        FragmentTransaction ft = new BackStackRecord(manager);
        // Same "dialog" tag as the edit listeners, so opening a card removes any dialog they
        // opened.
        Fragment prev = manager.findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        dialog.mDismissed = false;
        dialog.mShownByMe = true;
        ft.doAddOp(0, dialog, tag, 1);
        dialog.mViewDestroyed = false;
        dialog.mBackStackId = ft.commit();
    }

    public TaskInfoClickListener(TasksFragment.TasksAdapter adapter, TaskStore.TaskEntry entry) {
        this.host = adapter;
        this.task = entry;
    }
}
