package studio.daldefen.familyawards.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.DialogFragment;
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

/**
 * Management screen: it shows how many tasks, prizes and family members exist and, only for a
 * parent, wires the buttons that add or list them. The status text is rebuilt from FamilySync data
 * by updateStatus.
 */
public final class ManageFragment extends Fragment {
    public FirebaseAnalytics analytics;
    public Views views;

    /**
     * Holds the widgets of fragment_manage, looked up once from the inflated root. Each id must
     * exist in the layout with a type matching its cast, or construction fails with
     * ClassCastException. shareButton and emailDevButton are kept as plain View, so any view type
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

        public Views(View v) {
            View allTasksStatusView = v.findViewById(R.id.status_all_tasks);
            Intrinsics.checkExpressionValueIsNotNull((Object) allTasksStatusView, "root.findViewById(R.id.status_all_tasks)");
            allTasksStatus = (TextView) allTasksStatusView;

            View addTaskButtonView = v.findViewById(R.id.btn_task_add);
            Intrinsics.checkExpressionValueIsNotNull((Object) addTaskButtonView, "root.findViewById(R.id.btn_task_add)");
            addTaskButton = (Button) addTaskButtonView;

            View allTasksListButtonButton = v.findViewById(R.id.btn_tasks_manage);
            Intrinsics.checkExpressionValueIsNotNull((Object) allTasksListButtonButton, "root.findViewById(R.id.btn_tasks_manage)");
            manageTasksButton = (Button) allTasksListButtonButton;



            View allPrizesStatusView = v.findViewById(R.id.status_all_prizes);
            Intrinsics.checkExpressionValueIsNotNull((Object) allPrizesStatusView, "root.findViewById(R.id.status_all_prizes)");
            allPrizesStatus = (TextView) allPrizesStatusView;

            View addPrizeView = v.findViewById(R.id.btn_prize_add);
            Intrinsics.checkExpressionValueIsNotNull((Object) addPrizeView, "root.findViewById(R.id.btn_prize_add)");
            addPrizeButton = (Button) addPrizeView;

            View awardsListButtonButton = v.findViewById(R.id.btn_prizes_manage);
            Intrinsics.checkExpressionValueIsNotNull((Object) awardsListButtonButton, "root.findViewById(R.id.btn_prizes_manage)");
            managePrizesButton = (Button) awardsListButtonButton;


            View allMembersStatusView = v.findViewById(R.id.status_all_members);
            Intrinsics.checkExpressionValueIsNotNull((Object) allMembersStatusView, "root.findViewById(R.id.status_all_members)");
            allMembersStatus = (TextView) allMembersStatusView;

            View inviteMembersButtonView = v.findViewById(R.id.btn_members_invite);
            Intrinsics.checkExpressionValueIsNotNull((Object) inviteMembersButtonView, "root.findViewById(R.id.btn_members_invite)");
            inviteMembersButton = (Button) inviteMembersButtonView;

            View emailDevButtonView = v.findViewById(R.id.btn_email_dev);
            Intrinsics.checkExpressionValueIsNotNull((Object) emailDevButtonView, "root.findViewById(R.id.btn_email_dev)");
            emailDevButton = emailDevButtonView;

            View sharelView = v.findViewById(R.id.btn_share);
            Intrinsics.checkExpressionValueIsNotNull((Object) sharelView, "root.findViewById(R.id.btn_share)");
            shareButton = sharelView;


            View hintTextView = v.findViewById(R.id.hint);
            Intrinsics.checkExpressionValueIsNotNull((Object) hintTextView, "root.findViewById(R.id.hint)");
            hintText = (TextView) hintTextView;
        }
    }

    @Override
    public void onPause() {
        mCalled = true;
    }

    @Override
    public void onResume() {
        mCalled = true;
        // The status is rebuilt here as well as after each dialog reports back, so counts changed
        // elsewhere appear whenever this runs.
        updateStatus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_manage, container, false);
        Intrinsics.checkExpressionValueIsNotNull((Object) v, "root");
        Views views = new Views(v);
        // Must be stored before anything calls updateStatus, because that method and every
        // callback below read this.views.
        this.views = views;
        // Each listener checks analytics for null before logging, so a null field only drops
        // events and never blocks the action.
        analytics = FirebaseAnalytics.getInstance(requireContext());

        // For a non-parent no click listener is attached, so every button on this screen stays
        // inert while the status lines still fill in.
        if (FamilySync.INSTANCE.isSelfParent()) {
            views.addTaskButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    FirebaseAnalytics analytics = ManageFragment.this.analytics;
                    if (analytics != null) {
                        analytics.logEvent("task_add", (Bundle) null);
                    }

                    ManageFragment fragment = ManageFragment.this;
                    // The editor calls this with two values. The second must be a Number or the
                    // cast throws; neither value is used further. After logging, the counts are
                    // re-read so the new task shows up.
                    final class TaskAddedCallback extends Lambda<Unit> implements Function2<String, Integer, Unit> {
                        @Override
                        public Unit invoke(String _p1, Integer _p2) {
                            String p1 = (String) _p1;
                            ((Number) _p2).intValue();
                            FirebaseAnalytics analytics = ManageFragment.this.analytics;
                            if (analytics != null) {
                                analytics.logEvent("task_added", (Bundle) null);
                            }

                            ManageFragment.this.updateStatus();
                            return Unit.INSTANCE;
                        }

                        public TaskAddedCallback() {
                            super(2);
                        }
                    }


                    TaskEditDialog dlg = new TaskEditDialog(null, null, 0, new TaskAddedCallback(), 7);
                    // 2 & 2 is 2, so the condition is always true and the dialog always gets a
                    // fresh empty Bundle.
                    dlg.setArguments((2 & 2) != 0 ? new Bundle() : null);
                    FragmentManager r = fragment.getParentFragmentManager();
                    Intrinsics.checkExpressionValueIsNotNull((Object) r, "parentFragmentManager");
                    FragmentTransaction localFragmentTransaction = new BackStackRecord(r);
                    // The task and prize editors and the invite dialog all use the tag "dialog",
                    // while the list screens use "fragment". The lookup and the add below must use
                    // the same tag, or an earlier instance under it is not found.
                    Fragment dialog = r.findFragmentByTag("dialog");
                    if (dialog != null) {
                        localFragmentTransaction.remove(dialog);
                    }
                    localFragmentTransaction.addToBackStack((String) null);
                    // show the dialog through the transaction, as DialogFragment.show() does
                    dlg.mDismissed = false;
                    dlg.mShownByMe = true;
                    localFragmentTransaction.doAddOp(0, dlg, "dialog", 1);
                    dlg.mViewDestroyed = false;
                    dlg.mBackStackId = localFragmentTransaction.commit();
                }
            });
            views.manageTasksButton.setOnClickListener((new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    FirebaseAnalytics analytics = ManageFragment.this.analytics;
                    if (analytics != null) {
                        analytics.logEvent("task_manage", (Bundle) null);
                    }

                    ManageFragment fragment = ManageFragment.this;
                    // Run by the list screen with no arguments. It re-reads the counts so edits
                    // made there are reflected here.
                    final class TasksManageAction extends Lambda<Unit> implements Function0<Unit> {
                        @Override
                        public Unit invoke() {
                            ManageFragment.refresh(ManageFragment.this);
                            return Unit.INSTANCE;
                        }

                        public TasksManageAction() {
                            super(0);
                        }
                    }

                    TaskListFragment dlg = new TaskListFragment(new TasksManageAction());
                    Bundle bundle = new Bundle();
                    // TaskListFragment serves both lists: mode 0 here for tasks, mode 1 below for
                    // prizes.
                    bundle.putInt("mode", 0);
                    dlg.setArguments(bundle);
                    FragmentManager r = fragment.getParentFragmentManager();
                    Intrinsics.checkExpressionValueIsNotNull((Object) r, "parentFragmentManager");
                    FragmentTransaction localFragmentTransaction = new BackStackRecord(r);
                    Fragment dialog = r.findFragmentByTag("fragment");
                    if (dialog != null) {
                        localFragmentTransaction.remove(dialog);
                    }
                    localFragmentTransaction.addToBackStack((String) null);
                    // show the dialog through the transaction, as DialogFragment.show() does
                    dlg.mDismissed = false;
                    dlg.mShownByMe = true;
                    localFragmentTransaction.doAddOp(0, dlg, "fragment", 1);
                    dlg.mViewDestroyed = false;
                    dlg.mBackStackId = localFragmentTransaction.commit();
                }
            }));
            views.addPrizeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    FirebaseAnalytics analytics = ManageFragment.this.analytics;
                    if (analytics != null) {
                        analytics.logEvent("reward_add", (Bundle) null);
                    }

                    ManageFragment fragment = ManageFragment.this;
                    // Same contract as the task callback: the second value must be a Number, and
                    // afterwards the counts are refreshed so the new prize is counted.
                    final class RewardAddedCallback extends Lambda<Unit> implements Function2<String, Integer, Unit> {
                        @Override
                        public Unit invoke(String _p1, Integer _p2) {
                            String p1 = (String) _p1;
                            ((Number) _p2).intValue();
                            FirebaseAnalytics analytics = ManageFragment.this.analytics;
                            if (analytics != null) {
                                analytics.logEvent("reward_added", (Bundle) null);
                            }

                            ManageFragment.this.updateStatus();
                            return Unit.INSTANCE;
                        }

                        public RewardAddedCallback() {
                            super(2);
                        }
                    }


                    PrizeEditDialog dlg = new PrizeEditDialog(null, null, 0, new RewardAddedCallback(), 7);
                    // Always true, as for the task editor, so a fresh empty Bundle is passed.
                    dlg.setArguments((2 & 2) != 0 ? new Bundle() : null);
                    FragmentManager r = fragment.getParentFragmentManager();
                    Intrinsics.checkExpressionValueIsNotNull((Object) r, "parentFragmentManager");
                    FragmentTransaction localFragmentTransaction = new BackStackRecord(r);
                    Fragment dialog = r.findFragmentByTag("dialog");
                    if (dialog != null) {
                        localFragmentTransaction.remove(dialog);
                    }
                    localFragmentTransaction.addToBackStack((String) null);
                    // show the dialog through the transaction, as DialogFragment.show() does
                    dlg.mDismissed = false;
                    dlg.mShownByMe = true;
                    localFragmentTransaction.doAddOp(0, dlg, "dialog", 1);
                    dlg.mViewDestroyed = false;
                    dlg.mBackStackId = localFragmentTransaction.commit();
                }
            });

            views.managePrizesButton.setOnClickListener((new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    FirebaseAnalytics analytics = ManageFragment.this.analytics;
                    if (analytics != null) {
                        analytics.logEvent("reward_manage", (Bundle) null);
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
                    TaskListFragment dlg = new TaskListFragment(new RewardsManageAction());
                    Bundle bundle = new Bundle();
                    bundle.putInt("mode", 1);
                    dlg.setArguments(bundle);
                    FragmentManager r = fragment.getParentFragmentManager();
                    Intrinsics.checkExpressionValueIsNotNull((Object) r, "parentFragmentManager");
                    FragmentTransaction localFragmentTransaction = new BackStackRecord(r);
                    Fragment dialog = r.findFragmentByTag("fragment");
                    if (dialog != null) {
                        localFragmentTransaction.remove(dialog);
                    }
                    localFragmentTransaction.addToBackStack((String) null);
                    // show the dialog through the transaction, as DialogFragment.show() does
                    dlg.mDismissed = false;
                    dlg.mShownByMe = true;
                    localFragmentTransaction.doAddOp(0, dlg, "fragment", 1);
                    dlg.mViewDestroyed = false;
                    dlg.mBackStackId = localFragmentTransaction.commit();

                }
            }));
            // These three buttons share one listener class, told apart by the int. The values must
            // stay within 0..2 to match its switch.
            views.inviteMembersButton.setOnClickListener(new ButtonClickListener(0, this));
            views.emailDevButton.setOnClickListener(new ButtonClickListener(1, this));
            views.shareButton.setOnClickListener(new ButtonClickListener(2, this));
        }
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Views views = this.views;
        if (views == null) {
            Intrinsics.throwUninitializedPropertyAccessException("v");
        }
        TextView textView = views.hintText;
        // Picks one of six hint strings each time this runs, so the shown hint can differ from one
        // run to the next.
        List<Integer> values = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.hint_1), Integer.valueOf(R.string.hint_2), Integer.valueOf(R.string.hint_3),
                Integer.valueOf(R.string.hint_4), Integer.valueOf(R.string.hint_5), Integer.valueOf(R.string.hint_6)});
        Random random = Random.Default;
        // The list always holds six entries, so this never throws as written.
        if (values.isEmpty()) throw new NoSuchElementException("Collection is empty.");
        int intVal = ((Number) values.get(random.nextInt(values.size()))).intValue();
        String hint;
        if (intVal != 0) {
            Context context = AppContext.context;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appCtx");
            }
            hint = context.getString(intVal);
            Intrinsics.checkExpressionValueIsNotNull((Object) hint, "Env.appCtx.getString(this)");
        } else {
            hint = "";
        }
        textView.setText(hint);
    }

    /**
     * Builds three lines, for example "3 <created_tasks>", "2 <created_awards>" and "2
     * <joined_children>, 1 <joined_parents>". Both views and AppContext.context must be set before this is
     * called.
     */
    public final void updateStatus() {
        Views views = this.views;
        if (views == null) {
            Intrinsics.throwUninitializedPropertyAccessException("v");
        }

        TextView textView1 = views.allTasksStatus;
        StringBuilder sb = new StringBuilder();
        FamilySync familySync = FamilySync.INSTANCE;
        // The cached value must be a String or the cast throws. With no or an empty "tasks" entry
        // the list is empty. The count shown is the number of entries of this string split at
        // ";".
        String str = (String) FamilySync.cache.get("tasks");
        List src = str != null && !str.isEmpty() ? StringsKt.split(str, new String[]{";"}, false, 0) : null;
        if (src == null) {
            src = CollectionsKt.emptyList();
        }
        StringBuilder append = sb.append(src.size()).append(' ');
        Context context = AppContext.context;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appCtx");
        }
        String str2 = context.getString(R.string.created_tasks);
        Intrinsics.checkExpressionValueIsNotNull((Object) str2, "Env.appCtx.getString(this)");
        textView1.setText(append.append(str2).toString());
        Views views2 = this.views;
        if (views2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("v");
        }
        TextView textView2 = views2.allPrizesStatus;
        StringBuilder sb2 = new StringBuilder();
        FamilySync familySync2 = FamilySync.INSTANCE;
        // Same rule as for tasks, but read from the "prizes" entry.
        String str3 = (String) FamilySync.cache.get("prizes");
        List src2 = str3 != null && !str3.isEmpty() ? StringsKt.split(str3, new String[]{";"}, false, 0) : null;
        if (src2 == null) {
            src2 = CollectionsKt.emptyList();
        }
        StringBuilder append2 = sb2.append(src2.size()).append(' ');
        Context context2 = AppContext.context;
        if (context2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appCtx");
        }
        String str4 = context2.getString(R.string.created_awards);
        Intrinsics.checkExpressionValueIsNotNull((Object) str4, "Env.appCtx.getString(this)");
        textView2.setText(append2.append(str4).toString());
        // Member counts come straight from the FamilySync lists, not from the cache strings.
        int children = FamilySync.INSTANCE.getChildren().size();
        int parents = FamilySync.INSTANCE.getParents().size();
        Views views3 = this.views;
        if (views3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("v");
        }
        TextView textView3 = views3.allMembersStatus;
        StringBuilder sb3 = new StringBuilder();
        StringBuilder sb4 = sb3.append(children).append(' ');
        Context context3 = AppContext.context;
        if (context3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appCtx");
        }
        String str6 = context3.getString(R.string.joined_children);
        Intrinsics.checkExpressionValueIsNotNull((Object) str6, "Env.appCtx.getString(this)");
        StringBuilder sb5 = sb4.append(str6).append(", ").append(parents).append(' ');
        Context context4 = AppContext.context;
        if (context4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appCtx");
        }
        String str7 = context4.getString(R.string.joined_parents);
        Intrinsics.checkExpressionValueIsNotNull((Object) str7, "Env.appCtx.getString(this)");
        textView3.setText(sb5.append(str7).toString());
    }

    /**
     * Static entry point used by the list-screen callbacks; it does exactly what updateStatus
     * does.
     */
    public static final void refresh(ManageFragment fragment) {
        fragment.updateStatus();
    }
}
