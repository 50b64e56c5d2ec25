/*
 * Reports the end of a reward purchase back to the awards screen: kind 0 logs reward_buy_ok and
 * reloads the rewards, and kind 1 logs reward_buy_err and refreshes the fragment. The listener
 * must be a BuyClickListener, whose owner supplies the fragment; any other object fails the cast.
 */
package app.dialogs;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import studio.daldefen.familyawards.ui.AwardsFragment;

public final class BuyResultCallback extends Lambda<Unit> implements Function0<Unit> {
	public BuyResultCallback(int kind, Object listener) {
		super(0);
		this.kind = kind;
		this.listener = listener;
	}

	@Override
	public final Unit invoke() {
		int kind = this.kind;
		if (kind != 0) {
			if (kind != 1) {
				// Kinds other than 0 and 1 end in a NullPointerException.
				throw null;
			}
			FirebaseAnalytics analytics = ((BuyClickListener) listener).owner.fragment.analytics;
			if (analytics != null) {
				analytics.logEvent("reward_buy_err", null);
			}
			AwardsFragment.refresh(((BuyClickListener) listener).owner.fragment);
			return Unit.INSTANCE;
		}
		FirebaseAnalytics analytics = ((BuyClickListener) listener).owner.fragment.analytics;
		if (analytics != null) {
			analytics.logEvent("reward_buy_ok", null);
		}
		((BuyClickListener) listener).owner.fragment.loadRewards();
		return Unit.INSTANCE;
	}

	public final int kind;
	public final Object listener;
}
