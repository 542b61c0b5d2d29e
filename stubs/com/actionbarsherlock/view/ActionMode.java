// Stand-in for ActionBarSherlock's ActionMode: a thin view of a framework action mode, with the ABS callback.
package com.actionbarsherlock.view;

public class ActionMode {
	private final android.view.ActionMode mode;

	public ActionMode(final android.view.ActionMode mode) {
		this.mode = mode;
	}

	public void finish() {
		mode.finish();
	}

	public void setTitle(final CharSequence title) {
		mode.setTitle(title);
	}

	public void setSubtitle(final CharSequence subtitle) {
		mode.setSubtitle(subtitle);
	}

	public interface Callback {
		boolean onCreateActionMode(ActionMode mode, Menu menu);

		boolean onPrepareActionMode(ActionMode mode, Menu menu);

		boolean onActionItemClicked(ActionMode mode, MenuItem item);

		void onDestroyActionMode(ActionMode mode);
	}
}
