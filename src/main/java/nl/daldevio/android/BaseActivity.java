/*
 * Base for sliding-menu screens. onCreate picks the menu item to start on and hands it to a
 * MenuListFragment in the menu frame, and subclasses decide what selecting an item shows. The item
 * comes from the launching intent if it carries one, otherwise from saved state, otherwise
 * SharedWeather. Menu clicks and the two-argument selectMenuItem both go to the abstract
 * three-argument version with closeMenuDialog true. The action bar's home button opens or closes
 * the menu.
 */
package nl.daldevio.android;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.actionbarsherlock.view.MenuItem;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;

import nl.daldevio.android.menu.MenuEntry;
import nl.daldevio.android.menu.MenuListFragment;
import nl.daldevio.android.menu.OnMenuItemSelectedListener;
import nl.daldevio.weather.R;

public abstract class BaseActivity extends SlidingFragmentActivity implements OnMenuItemSelectedListener {

	public abstract void selectMenuItem(MenuEntry menuItem, Bundle extras, boolean closeMenuDialog);

	@Override
	public final void onMenuItemSelected(final MenuEntry menuItem) {
		selectMenuItem(menuItem, null, true);
	}

	public final void selectMenuItem(final MenuEntry menuItem, final Bundle extras) {
		selectMenuItem(menuItem, extras, true);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		a();

		Log.v(BaseActivity.class.getSimpleName(), "Base activity launched. State: " + (savedInstanceState == null ? "Fresh" : "Resuming"));
		final Bundle args = new Bundle();

		// Saved state is read first so that an item in the intent overwrites it; for example,
		// state Scenes and intent Timers leaves Timers with source intent.
		if (savedInstanceState != null) {
			// Copy "active menu item" over from saved state
			Log.d(BaseActivity.class.getSimpleName(), "Menu from state: " + savedInstanceState.getSerializable("nl.daldevio.menu.item"));
			args.putSerializable("nl.daldevio.menu.item", savedInstanceState.getSerializable("nl.daldevio.menu.item"));
			args.putString("nl.daldevio.menu.source", "state");
		}

		if (getIntent().getExtras() != null) {
			// Take the menu item from the intent, then clear the extras
			if (getIntent().hasExtra("nl.daldevio.menu.item")) {
				Log.d(BaseActivity.class.getSimpleName(), "Menu from intent: " + getIntent().getSerializableExtra("nl.daldevio.menu.item"));
				args.putSerializable("nl.daldevio.menu.item", getIntent().getSerializableExtra("nl.daldevio.menu.item"));
				args.putString("nl.daldevio.menu.source", "intent");
			}

			// Every extra is removed here, so a subclass that needs extras must read them before
			// calling this onCreate.
			for (String key : getIntent().getExtras().keySet()) {
				getIntent().removeExtra(key);
			}
		}

		if (!args.containsKey("nl.daldevio.menu.item")) {
			// If no menu item has been found yet, use the default item
			args.putSerializable("nl.daldevio.menu.item", MenuEntry.SharedWeather);
			args.putString("nl.daldevio.menu.source", "default");
		}

		// If we're restoring from a started state, menu is already attached.
		if (savedInstanceState == null) {
			// Only a fresh start reaches here, so the source the fragment receives is either
			// intent or default.
			final MenuListFragment mFrag = new MenuListFragment();
			mFrag.setArguments(args);
			final FragmentTransaction t = getSupportFragmentManager().beginTransaction();
			t.replace(R.id.menu_frame, mFrag);
			t.commit();
		}

		// customize the SlidingMenu
		final SlidingMenu sm = getSlidingMenu();
		sm.j();
		sm.setShadowDrawable(R.drawable.shadow);
		sm.i();

		getSupportActionBar().setIcon(R.drawable.ic_menu);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// Home toggles the menu instead of navigating up.
				toggle();
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
