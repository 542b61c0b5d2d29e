package nl.daldevio.android;

import nl.daldevio.android.menu.MenuEntry;

/**
 * While the app is in lockdown, a() selects SharedWeather without closing the menu.
 */
final class MenuOpenListener implements com.slidingmenu.lib.o {

	final MainActivity activity;

	MenuOpenListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a() {
		if (activity.app.isLockdown()) {
			activity.selectMenuItem(MenuEntry.SharedWeather, null, false);
		}
	}
}
