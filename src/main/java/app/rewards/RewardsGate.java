package app.rewards;

import kotlin.jvm.functions.Function0;

/**
 * Holds no fields, so every instance behaves the same.
 */
public final class RewardsGate implements d.u.v.c_2.b_2 {
	public RewardsGate(Function0 block) {
	}

	@Override
	public boolean a() {
		return false;
	}
}
