/*
 * Reports every up-navigation request as unhandled by returning false; the constructor keeps
 * nothing.
 */
package app.rewards;

import androidx.navigation.ui.AppBarConfiguration;

import kotlin.jvm.functions.Function0;

public final class NavigateUpFallback implements AppBarConfiguration.OnNavigateUpListener {
	public NavigateUpFallback(Function0 fallback) {
	}

	@Override
	public boolean onNavigateUp() {
		return false;
	}
}
