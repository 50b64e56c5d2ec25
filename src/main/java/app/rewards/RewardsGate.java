package app.rewards;

import i.m.b.a;

/**
 * Holds no fields, so every instance behaves the same.
 */
public final class RewardsGate implements d.u.v.c_2.b_2 {
	public RewardsGate(a block) {
	}

	@Override
	public boolean a() {
		return false;
	}
}
