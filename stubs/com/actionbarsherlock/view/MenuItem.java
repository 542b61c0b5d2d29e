// Stand-in for ActionBarSherlock's MenuItem: a thin view of a framework menu item.
package com.actionbarsherlock.view;

import com.actionbarsherlock.widget.ShareActionProvider;

public interface MenuItem {
	int SHOW_AS_ACTION_NEVER = android.view.MenuItem.SHOW_AS_ACTION_NEVER;
	int SHOW_AS_ACTION_IF_ROOM = android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM;
	int SHOW_AS_ACTION_ALWAYS = android.view.MenuItem.SHOW_AS_ACTION_ALWAYS;

	int getItemId();

	/**
	 * Takes only a ShareActionProvider, where the library's MenuItem takes any ActionProvider.
	 */
	MenuItem setActionProvider(ShareActionProvider provider);

	MenuItem setEnabled(boolean enabled);

	MenuItem setIcon(int iconRes);

	void setShowAsAction(int actionEnum);

	MenuItem setTitle(CharSequence title);

	/** The framework menu item seen as an ABS item. */
	final class Wrapper implements MenuItem {
		public final android.view.MenuItem item;

		private Wrapper(final android.view.MenuItem item) {
			this.item = item;
		}

		public static MenuItem of(final android.view.MenuItem item) {
			return item == null ? null : new Wrapper(item);
		}

		public int getItemId() {
			return item.getItemId();
		}

		public MenuItem setActionProvider(final ShareActionProvider provider) {
			item.setActionProvider(provider);
			return this;
		}

		public MenuItem setEnabled(final boolean enabled) {
			item.setEnabled(enabled);
			return this;
		}

		public MenuItem setIcon(final int iconRes) {
			item.setIcon(iconRes);
			return this;
		}

		public void setShowAsAction(final int actionEnum) {
			item.setShowAsAction(actionEnum);
		}

		public MenuItem setTitle(final CharSequence title) {
			item.setTitle(title);
			return this;
		}
	}
}
