package nl.daldevio.android;

import nl.daldevio.android.menu.MenuEntry;

/**
 * While the app is in lockdown, onOpen() selects SharedWeather without closing the menu.
 */
final class MenuOpenListener implements com.slidingmenu.lib.SlidingMenu.OnOpenListener {

	final MainActivity activity;

	MenuOpenListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onOpen() {
		if (activity.app.isLockdown()) {
			activity.selectMenuItem(MenuEntry.SharedWeather, null, false);
		}
	}
}
