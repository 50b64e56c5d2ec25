package app.dialogs;

import android.view.View;

import app.family.store.RewardStore;

import com.google.firebase.analytics.FirebaseAnalytics;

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
        FirebaseAnalytics analytics = owner.fragment.analytics;
        if (analytics != null) {
            analytics.logEvent("reward_implement", null);
        }
        RewardStore.INSTANCE.removeReward(reward.getId());
        // The refresh comes after removeReward, so the list no longer shows the reward.
        AwardsFragment.refresh(owner.fragment);
    }

    public RewardClickListener(AwardsFragment.DoneAdapter owner, RewardStore.RewardEntry reward) {
        this.owner = owner;
        this.reward = reward;
    }
}
