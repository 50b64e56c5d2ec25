package app.dialogs;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.family.store.TaskStore;

import d.m.d.r;
import d.m.d.z;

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

    public final void onClick(View it) {
        if (host.fragment.analytics != null) host.fragment.analytics.logEvent("task_info", (Bundle) null);

        final Fragment fragment = host.fragment;
        final TaskStore.TaskEntry t = task;
        TaskCardDialog dialog = new TaskCardDialog();
        // Must be set before the card's view is built, because the card reads it there and shows
        // nothing without it.
        dialog.task = t;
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
        dialog.e((2 & 2) != 0 ? new Bundle() : null);

        r manager = fragment.r();
        String tag = "dialog";

        z ft = new d.m.d.a(manager);
        // Same "dialog" tag as the edit listeners, so opening a card removes any dialog they
        // opened.
        Fragment prev = manager.b(tag);
        if (prev != null) {
            ft.a(prev);
        }
        ft.a((String) null);
        dialog.m0 = false;
        dialog.n0 = true;
        ft.a(0, dialog, tag, 1);
        dialog.l0 = false;
        dialog.i0 = ft.a();
    }

    public TaskInfoClickListener(TasksFragment.TasksAdapter adapter, TaskStore.TaskEntry entry) {
        this.host = adapter;
        this.task = entry;
    }
}
