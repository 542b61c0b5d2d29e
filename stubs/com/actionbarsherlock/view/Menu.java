// Stand-in for ActionBarSherlock's Menu: the menu the ABS callbacks receive, a thin view of a framework menu.
package com.actionbarsherlock.view;

public interface Menu {
	MenuItem add(CharSequence title);

	MenuItem add(int groupId, int itemId, int order, int titleRes);

	MenuItem findItem(int id);

	void clear();

	void removeItem(int id);

	/** The framework menu seen as an ABS menu. */
	final class Wrapper implements Menu {
		public final android.view.Menu menu;

		public Wrapper(final android.view.Menu menu) {
			this.menu = menu;
		}

		public MenuItem add(final CharSequence title) {
			return MenuItem.Wrapper.of(menu.add(title));
		}

		public MenuItem add(final int groupId, final int itemId, final int order, final int titleRes) {
			return MenuItem.Wrapper.of(menu.add(groupId, itemId, order, titleRes));
		}

		public MenuItem findItem(final int id) {
			return MenuItem.Wrapper.of(menu.findItem(id));
		}

		public void clear() {
			menu.clear();
		}

		public void removeItem(final int id) {
			menu.removeItem(id);
		}
	}
}
