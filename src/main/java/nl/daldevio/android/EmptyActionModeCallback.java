/*
 * Supplies an action mode callback that does nothing on any hook. Because onCreateActionMode
 * returns false, an action mode started with it is abandoned before it appears.
 */
package nl.daldevio.android;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

final class EmptyActionModeCallback implements ActionMode.Callback {
	final MainActivity activity;
	EmptyActionModeCallback(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
		// Returning false tells the framework not to create the mode.
		return false;
	}
	@Override
	public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return false;
	}
	@Override
	public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		return false;
	}
	@Override
	public final void onDestroyActionMode(ActionMode mode) {
	}
}
