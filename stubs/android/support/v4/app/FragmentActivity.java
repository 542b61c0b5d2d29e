// Stand-in for the support library's FragmentActivity, with ActionBarSherlock's activity members: a framework Activity whose
// support fragments run in its framework FragmentManager, and whose framework menu and action-mode calls reach the ABS-typed callbacks.
package android.support.v4.app;

import android.app.Activity;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

public class FragmentActivity extends Activity {
	private FragmentManager fragments;

	public FragmentManager getSupportFragmentManager() {
		if (fragments == null) {
			fragments = new FragmentManager(getFragmentManager());
		}
		return fragments;
	}

	public void supportInvalidateOptionsMenu() {
		invalidateOptionsMenu();
	}

	public ActionBar getSupportActionBar() {
		// Each call makes a new ActionBar, unlike ActionBarSherlock, whose activity keeps one
		// action bar and gives it back on every call.
		return new ActionBar(this);
	}

	public MenuInflater getSupportMenuInflater() {
		return new MenuInflater(this);
	}

	public boolean onCreateOptionsMenu(final Menu menu) {
		return true;
	}

	public boolean onOptionsItemSelected(final MenuItem item) {
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(final android.view.Menu menu) {
		return onCreateOptionsMenu(new Menu.Wrapper(menu));
	}

	@Override
	public boolean onOptionsItemSelected(final android.view.MenuItem item) {
		return onOptionsItemSelected(MenuItem.Wrapper.of(item));
	}

	public ActionMode startActionMode(final ActionMode.Callback callback) {
		final ActionMode[] abs = new ActionMode[1];
		final android.view.ActionMode mode = startActionMode(new android.view.ActionMode.Callback() {
			private ActionMode abs(final android.view.ActionMode mode) {
				if (abs[0] == null) {
					abs[0] = new ActionMode(mode);
				}
				return abs[0];
			}

			public boolean onCreateActionMode(final android.view.ActionMode mode, final android.view.Menu menu) {
				return callback.onCreateActionMode(abs(mode), new Menu.Wrapper(menu));
			}

			public boolean onPrepareActionMode(final android.view.ActionMode mode, final android.view.Menu menu) {
				return callback.onPrepareActionMode(abs(mode), new Menu.Wrapper(menu));
			}

			public boolean onActionItemClicked(final android.view.ActionMode mode, final android.view.MenuItem item) {
				return callback.onActionItemClicked(abs(mode), MenuItem.Wrapper.of(item));
			}

			public void onDestroyActionMode(final android.view.ActionMode mode) {
				callback.onDestroyActionMode(abs(mode));
			}
		});
		return mode == null ? null : abs[0];
	}
}
