/*
 * Drives the family management screen. It inflates the layout, binds its widgets into a Views
 * holder and, only when the current user is a parent, wires seven buttons to analytics events and
 * to editor dialogs, list fragments or share actions. The views and analytics fields set in
 * onCreateView are shared by every later callback, so onViewCreated, onResume and the refresh
 * paths rely on onCreateView having run first. updateStatus rebuilds the three status lines from
 * the FamilySync cache and member lists on every resume and whenever an editor dialog or list
 * fragment calls back. onViewCreated shows one of six hint strings picked at random.
 */
package studio.daldefen.familyawards.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.dialogs.PrizeEditDialog;
import app.dialogs.TaskEditDialog;
import app.dialogs.TaskListFragment;
import app.family.store.AppContext;
import app.family.store.FamilySync;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;
import java.util.NoSuchElementException;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.random.Random;
import kotlin.text.StringsKt;

import studio.daldefen.familyawards.R;

public final class ManageFragment extends Fragment {
    /**
     * Created in onCreateView and null before that. Every reader checks it for null before
     * logging, so events fired earlier are dropped.
     */
    public FirebaseAnalytics analytics;
    /**
     * Set in onCreateView. updateStatus and onViewCreated throw
     * UninitializedPropertyAccessException while it is still null.
     */
    public Views views;

    /**
     * Looks up every widget of the inflated layout once, so the handlers reuse the references. A
     * missing id makes the not-null check throw, and a view of the wrong type makes the cast throw
     * ClassCastException. The share and e-mail views are kept as plain View, so any view type
     * works there.
     */
    public static final class Views {
        public final TextView allTasksStatus;
        public final Button manageTasksButton;
        public final Button addTaskButton;
        public final TextView allPrizesStatus;
        public final Button managePrizesButton;
        public final Button addPrizeButton;
        public final TextView allMembersStatus;
        public final Button inviteMembersButton;
        public final View shareButton;
        public final View emailDevButton;
        public final TextView hintText;

        public Views(View root) {
            View allTasksStatusView = root.findViewById(R.id.status_all_tasks);
            Intrinsics.checkExpressionValueIsNotNull(allTasksStatusView, "root.findViewById(R.id.status_all_tasks)");
            allTasksStatus = (TextView) allTasksStatusView;

            View addTaskButtonView = root.findViewById(R.id.btn_task_add);
            Intrinsics.checkExpressionValueIsNotNull(addTaskButtonView, "root.findViewById(R.id.btn_task_add)");
            addTaskButton = (Button) addTaskButtonView;

            View manageTasksButtonView = root.findViewById(R.id.btn_tasks_manage);
            Intrinsics.checkExpressionValueIsNotNull(manageTasksButtonView, "root.findViewById(R.id.btn_tasks_manage)");
            manageTasksButton = (Button) manageTasksButtonView;



            View allPrizesStatusView = root.findViewById(R.id.status_all_prizes);
            Intrinsics.checkExpressionValueIsNotNull(allPrizesStatusView, "root.findViewById(R.id.status_all_prizes)");
            allPrizesStatus = (TextView) allPrizesStatusView;

            View addPrizeButtonView = root.findViewById(R.id.btn_prize_add);
            Intrinsics.checkExpressionValueIsNotNull(addPrizeButtonView, "root.findViewById(R.id.btn_prize_add)");
            addPrizeButton = (Button) addPrizeButtonView;

            View managePrizesButtonView = root.findViewById(R.id.btn_prizes_manage);
            Intrinsics.checkExpressionValueIsNotNull(managePrizesButtonView, "root.findViewById(R.id.btn_prizes_manage)");
            managePrizesButton = (Button) managePrizesButtonView;


            View allMembersStatusView = root.findViewById(R.id.status_all_members);
            Intrinsics.checkExpressionValueIsNotNull(allMembersStatusView, "root.findViewById(R.id.status_all_members)");
            allMembersStatus = (TextView) allMembersStatusView;

            View inviteMembersButtonView = root.findViewById(R.id.btn_members_invite);
            Intrinsics.checkExpressionValueIsNotNull(inviteMembersButtonView, "root.findViewById(R.id.btn_members_invite)");
            inviteMembersButton = (Button) inviteMembersButtonView;

            View emailDevButtonView = root.findViewById(R.id.btn_email_dev);
            Intrinsics.checkExpressionValueIsNotNull(emailDevButtonView, "root.findViewById(R.id.btn_email_dev)");
            emailDevButton = emailDevButtonView;

            View shareButtonView = root.findViewById(R.id.btn_share);
            Intrinsics.checkExpressionValueIsNotNull(shareButtonView, "root.findViewById(R.id.btn_share)");
            shareButton = shareButtonView;


            View hintTextView = root.findViewById(R.id.hint);
            Intrinsics.checkExpressionValueIsNotNull(hintTextView, "root.findViewById(R.id.hint)");
            hintText = (TextView) hintTextView;
        }
    }

    @Override
    public void onPause() {
        // Sets the flag that super.onPause() would set; the fragment framework checks it after the
        // callback and throws if it is false. No other pause work is done.
        mCalled = true;
    }

    @Override
    public void onResume() {
        // The flag is set as in onPause. The status lines are then redrawn each time the screen
        // comes back, so changes made while it was hidden show up.
        mCalled = true;
        updateStatus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_manage, container, false);
        Intrinsics.checkExpressionValueIsNotNull(root, "root");
        Views views = new Views(root);
        this.views = views;
        // Created after views is stored, so a failed widget lookup leaves analytics null as well.
        analytics = FirebaseAnalytics.getInstance(requireContext());

        // For a user who is not a parent, none of the seven buttons gets a listener, so tapping
        // them does nothing; the status lines and hint are still filled in.
        if (FamilySync.INSTANCE.isSelfParent()) {
            // Logs task_add on every tap. task_added is logged only when the editor invokes the
            // callback below.
            views.addTaskButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    FirebaseAnalytics analytics = ManageFragment.this.analytics;
                    if (analytics != null) {
                        analytics.logEvent("task_add", null);
                    }

                    ManageFragment fragment = ManageFragment.this;
                    // Invoked by the editor with a description and a points value. Only the points
                    // are unboxed, so a null value throws NullPointerException; the description is
                    // unused. The callback logs the completion event and redraws the status lines
                    // so the new task count appears.
                    final class TaskAddedCallback extends Lambda<Unit> implements Function2<String, Integer, Unit> {
                        @Override
                        public Unit invoke(String description, Integer points) {
                            ((Number) points).intValue();
                            FirebaseAnalytics analytics = ManageFragment.this.analytics;
                            if (analytics != null) {
                                analytics.logEvent("task_added", null);
                            }

                            ManageFragment.this.updateStatus();
                            return Unit.INSTANCE;
                        }

                        public TaskAddedCallback() {
                            // Arity 2 matches the two arguments of Function2.
                            super(2);
                        }
                    }


                    TaskEditDialog dialog = new TaskEditDialog(null, null, 0, new TaskAddedCallback(), 7);
                    // As in the invite dialog, the condition is constant, so an empty Bundle is
                    // always set.
                    dialog.setArguments((2 & 2) != 0 ? new Bundle() : null);
                    FragmentManager fragmentManager = fragment.getParentFragmentManager();
                    Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "parentFragmentManager");
                    FragmentTransaction transaction = new BackStackRecord(fragmentManager);
                    // The editors and the invite dialog all use the "dialog" tag, so opening this
                    // one removes whichever of them is open, in the same transaction that adds it.
                    Fragment existing = fragmentManager.findFragmentByTag("dialog");
                    if (existing != null) {
                        transaction.remove(existing);
                    }
                    transaction.addToBackStack(null);
                    // show the dialog through the transaction, as DialogFragment.show() does
                    dialog.mDismissed = false;
                    dialog.mShownByMe = true;
                    transaction.doAddOp(0, dialog, "dialog", 1);
                    dialog.mViewDestroyed = false;
                    // Storing the returned back stack id lets dismissing the dialog pop the entry
                    // that addToBackStack created.
                    dialog.mBackStackId = transaction.commit();
                }
            });
            // Opens the shared list fragment for tasks. The fragment calls back through
            // TasksManageAction so the counts are redrawn after edits there.
            views.manageTasksButton.setOnClickListener((new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    FirebaseAnalytics analytics = ManageFragment.this.analytics;
                    if (analytics != null) {
                        analytics.logEvent("task_manage", null);
                    }

                    ManageFragment fragment = ManageFragment.this;
                    final class TasksManageAction extends Lambda<Unit> implements Function0<Unit> {
                        @Override
                        public Unit invoke() {
                            // Goes through the static refresh, which only forwards to
                            // updateStatus.
                            ManageFragment.refresh(ManageFragment.this);
                            return Unit.INSTANCE;
                        }

                        public TasksManageAction() {
                            super(0);
                        }
                    }

                    TaskListFragment dialog = new TaskListFragment(new TasksManageAction());
                    Bundle bundle = new Bundle();
                    // Mode 0 selects the task list; the prize button below passes 1 to the same
                    // fragment class.
                    bundle.putInt("mode", 0);
                    dialog.setArguments(bundle);
                    FragmentManager fragmentManager = fragment.getParentFragmentManager();
                    Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "parentFragmentManager");
                    FragmentTransaction transaction = new BackStackRecord(fragmentManager);
                    // List fragments use a separate "fragment" tag. Opening a list therefore
                    // replaces only an earlier list and leaves an open editor dialog in place.
                    Fragment existing = fragmentManager.findFragmentByTag("fragment");
                    if (existing != null) {
                        transaction.remove(existing);
                    }
                    transaction.addToBackStack(null);
                    // show the dialog through the transaction, as DialogFragment.show() does
                    dialog.mDismissed = false;
                    dialog.mShownByMe = true;
                    transaction.doAddOp(0, dialog, "fragment", 1);
                    dialog.mViewDestroyed = false;
                    dialog.mBackStackId = transaction.commit();
                }
            }));
            // Mirrors the task editor flow with reward events and PrizeEditDialog, and shares the
            // same "dialog" tag.
            views.addPrizeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    FirebaseAnalytics analytics = ManageFragment.this.analytics;
                    if (analytics != null) {
                        analytics.logEvent("reward_add", null);
                    }

                    ManageFragment fragment = ManageFragment.this;
                    // Same shape as the task callback. Null points throw, the description is
                    // ignored, and it logs reward_added before redrawing the status lines.
                    final class RewardAddedCallback extends Lambda<Unit> implements Function2<String, Integer, Unit> {
                        @Override
                        public Unit invoke(String description, Integer points) {
                            ((Number) points).intValue();
                            FirebaseAnalytics analytics = ManageFragment.this.analytics;
                            if (analytics != null) {
                                analytics.logEvent("reward_added", null);
                            }

                            ManageFragment.this.updateStatus();
                            return Unit.INSTANCE;
                        }

                        public RewardAddedCallback() {
                            super(2);
                        }
                    }


                    PrizeEditDialog dialog = new PrizeEditDialog(null, null, 0, new RewardAddedCallback(), 7);
                    // The constant condition again always yields an empty Bundle.
                    dialog.setArguments((2 & 2) != 0 ? new Bundle() : null);
                    FragmentManager fragmentManager = fragment.getParentFragmentManager();
                    Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "parentFragmentManager");
                    FragmentTransaction transaction = new BackStackRecord(fragmentManager);
                    Fragment existing = fragmentManager.findFragmentByTag("dialog");
                    if (existing != null) {
                        transaction.remove(existing);
                    }
                    transaction.addToBackStack(null);
                    // show the dialog through the transaction, as DialogFragment.show() does
                    dialog.mDismissed = false;
                    dialog.mShownByMe = true;
                    transaction.doAddOp(0, dialog, "dialog", 1);
                    dialog.mViewDestroyed = false;
                    dialog.mBackStackId = transaction.commit();
                }
            });

            // Opens the same list fragment class as the task list button, only with mode 1 and the
            // reward_manage event.
            views.managePrizesButton.setOnClickListener((new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    FirebaseAnalytics analytics = ManageFragment.this.analytics;
                    if (analytics != null) {
                        analytics.logEvent("reward_manage", null);
                    }

                    ManageFragment fragment = ManageFragment.this;
                    final class RewardsManageAction extends Lambda<Unit> implements Function0<Unit> {
                        @Override
                        public Unit invoke() {
                            ManageFragment.refresh(ManageFragment.this);
                            return Unit.INSTANCE;
                        }

                        public RewardsManageAction() {
                            super(0);
                        }
                    }
                    TaskListFragment dialog = new TaskListFragment(new RewardsManageAction());
                    Bundle bundle = new Bundle();
                    // Mode 1 selects the prize list for the shared list fragment.
                    bundle.putInt("mode", 1);
                    dialog.setArguments(bundle);
                    FragmentManager fragmentManager = fragment.getParentFragmentManager();
                    Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "parentFragmentManager");
                    FragmentTransaction transaction = new BackStackRecord(fragmentManager);
                    Fragment existing = fragmentManager.findFragmentByTag("fragment");
                    if (existing != null) {
                        transaction.remove(existing);
                    }
                    transaction.addToBackStack(null);
                    // show the dialog through the transaction, as DialogFragment.show() does
                    dialog.mDismissed = false;
                    dialog.mShownByMe = true;
                    transaction.doAddOp(0, dialog, "fragment", 1);
                    dialog.mViewDestroyed = false;
                    dialog.mBackStackId = transaction.commit();

                }
            }));
            // Codes 0, 1 and 2 pick the invite, mail and share actions. Each listener keeps this
            // fragment to reach analytics, the activity and the parent fragment manager.
            views.inviteMembersButton.setOnClickListener(new ButtonClickListener(0, this));
            views.emailDevButton.setOnClickListener(new ButtonClickListener(1, this));
            views.shareButton.setOnClickListener(new ButtonClickListener(2, this));
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView in the fragment lifecycle, so views is normally set here.
        Views views = this.views;
        if (views == null) {
            Intrinsics.throwUninitializedPropertyAccessException("v");
        }
        TextView hintView = views.hintText;
        List<Integer> hintIds = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.hint_1), Integer.valueOf(R.string.hint_2), Integer.valueOf(R.string.hint_3),
                Integer.valueOf(R.string.hint_4), Integer.valueOf(R.string.hint_5), Integer.valueOf(R.string.hint_6)});
        Random random = Random.Default;
        // With six fixed entries this check never throws.
        if (hintIds.isEmpty()) throw new NoSuchElementException("Collection is empty.");
        // nextInt(6) returns 0 to 5, so each hint is equally likely; for example, 3 selects
        // hint_4.
        int hintId = ((Number) hintIds.get(random.nextInt(hintIds.size()))).intValue();
        String hint;
        // Android resource ids are nonzero, so with these ids the empty-string branch is not taken
        // and a real hint is always shown.
        if (hintId != 0) {
            Context context = AppContext.context;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appCtx");
            }
            hint = context.getString(hintId);
            Intrinsics.checkExpressionValueIsNotNull(hint, "Env.appCtx.getString(this)");
        } else {
            hint = "";
        }
        hintView.setText(hint);
    }

    /**
     * Builds three lines, for example "3 <created_tasks>", "2 <created_awards>" and "2
     * <joined_children>, 1 <joined_parents>". Both views and AppContext.context must be set before this is
     * called.
     */
    public final void updateStatus() {
        Views taskViews = this.views;
        if (taskViews == null) {
            Intrinsics.throwUninitializedPropertyAccessException("v");
        }

        TextView tasksStatus = taskViews.allTasksStatus;
        StringBuilder tasksLine = new StringBuilder();
        // The cached value must be a String or the cast throws. With no or an empty "tasks" entry
        // the list is empty. The count shown is the number of entries of this string split at
        // ";".
        String tasksEntry = (String) FamilySync.cache.get("tasks");
        // Kotlin's split keeps empty pieces, so "a;;b" counts 3 and "a;" counts 2.
        List tasks = tasksEntry != null && !tasksEntry.isEmpty() ? StringsKt.split(tasksEntry, new String[]{";"}, false, 0) : null;
        if (tasks == null) {
            tasks = CollectionsKt.emptyList();
        }
        StringBuilder tasksPrefix = tasksLine.append(tasks.size()).append(' ');
        Context tasksContext = AppContext.context;
        if (tasksContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appCtx");
        }
        String tasksLabel = tasksContext.getString(R.string.created_tasks);
        Intrinsics.checkExpressionValueIsNotNull(tasksLabel, "Env.appCtx.getString(this)");
        // The finished line is the count, a space, then the localized label.
        tasksStatus.setText(tasksPrefix.append(tasksLabel).toString());
        Views prizeViews = this.views;
        if (prizeViews == null) {
            Intrinsics.throwUninitializedPropertyAccessException("v");
        }
        TextView prizesStatus = prizeViews.allPrizesStatus;
        StringBuilder prizesLine = new StringBuilder();
        // Prizes are counted exactly like tasks, from the "prizes" entry: a missing or empty entry
        // gives 0, and "x;y" gives 2. A non-String value throws ClassCastException.
        String prizesEntry = (String) FamilySync.cache.get("prizes");
        List prizes = prizesEntry != null && !prizesEntry.isEmpty() ? StringsKt.split(prizesEntry, new String[]{";"}, false, 0) : null;
        if (prizes == null) {
            prizes = CollectionsKt.emptyList();
        }
        StringBuilder prizesPrefix = prizesLine.append(prizes.size()).append(' ');
        Context prizesContext = AppContext.context;
        if (prizesContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appCtx");
        }
        String prizesLabel = prizesContext.getString(R.string.created_awards);
        Intrinsics.checkExpressionValueIsNotNull(prizesLabel, "Env.appCtx.getString(this)");
        prizesStatus.setText(prizesPrefix.append(prizesLabel).toString());
        // Both counts are read from FamilySync's lists at call time and are not kept here, so each
        // call shows the current membership.
        int children = FamilySync.INSTANCE.getChildren().size();
        int parents = FamilySync.INSTANCE.getParents().size();
        Views memberViews = this.views;
        if (memberViews == null) {
            Intrinsics.throwUninitializedPropertyAccessException("v");
        }
        TextView membersStatus = memberViews.allMembersStatus;
        StringBuilder membersLine = new StringBuilder();
        StringBuilder childrenPrefix = membersLine.append(children).append(' ');
        Context childrenContext = AppContext.context;
        if (childrenContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appCtx");
        }
        String childrenLabel = childrenContext.getString(R.string.joined_children);
        Intrinsics.checkExpressionValueIsNotNull(childrenLabel, "Env.appCtx.getString(this)");
        // The children part comes first, then ", " and the parent count. With 0 children and 1
        // parent, the text starts with 0 and ends with the joined_parents label.
        StringBuilder parentsPrefix = childrenPrefix.append(childrenLabel).append(", ").append(parents).append(' ');
        Context parentsContext = AppContext.context;
        if (parentsContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appCtx");
        }
        String parentsLabel = parentsContext.getString(R.string.joined_parents);
        Intrinsics.checkExpressionValueIsNotNull(parentsLabel, "Env.appCtx.getString(this)");
        membersStatus.setText(parentsPrefix.append(parentsLabel).toString());
    }

    /**
     * Static entry point used by the list fragment callbacks. It only forwards to updateStatus, so
     * it has the same needs for views and the shared context.
     */
    public static final void refresh(ManageFragment fragment) {
        fragment.updateStatus();
    }
}
