package app.dialogs;

import android.os.Bundle;
import android.view.View;

import app.family.store.RewardStore;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Unit;

import studio.daldefen.familyawards.ui.AwardsFragment;

/**
 * Click handler that hands over a bought reward (removes it) and then refreshes its fragment.
 */
public final class RewardClickListener implements View.OnClickListener {
    public final AwardsFragment.DoneAdapter owner;
    public final RewardStore.RewardEntry reward;

    @Override
    public final void onClick(View view) {
        // Analytics may still be null, and then logging is skipped. The reward is removed either
        // way.
        FirebaseAnalytics firebaseAnalytics = owner.fragment.analytics;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("reward_implement", (Bundle) null);
        }
        RewardStore.INSTANCE.removeReward(reward.getId());
        // The refresh comes after removeReward, so the list no longer shows the reward.
        AwardsFragment.refresh(owner.fragment);
        Unit unit = Unit.INSTANCE;
    }

    public RewardClickListener(AwardsFragment.DoneAdapter doneAdapter, RewardStore.RewardEntry rewardEntry) {
        this.owner = doneAdapter;
        this.reward = rewardEntry;
    }
}
