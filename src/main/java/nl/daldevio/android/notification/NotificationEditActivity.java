/*
 * Hosts NotificationEditFragment in the single-pane layout, passing the intent extras on as
 * fragment arguments. If the layout has a secondary_frame (two-pane), the activity finishes at
 * once. Up and returnToMain both reopen the main screen at the menu entry stored in the
 * "nl.daldevio.menu.active" extra, when one is present.
 */
package nl.daldevio.android.notification;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.WazaBe.HoloEverywhere.sherlock.SActivity;
import com.actionbarsherlock.view.MenuItem;

import nl.daldevio.android.MainActivity;
import nl.daldevio.android.menu.MenuEntry;
import nl.daldevio.weather.R;

public class NotificationEditActivity extends SActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.content_frame);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		if (findViewById(R.id.secondary_frame) != null) {
			finish();
		} else {
			// The fragment is added only on first creation; after recreation the fragment manager
			// restores it, and adding it again would give a duplicate.
			if (savedInstanceState == null) {
				Fragment content = new NotificationEditFragment();
				content.setArguments(getIntent().getExtras());
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				transaction.add(R.id.content_frame, content);
				transaction.commit();
			}
		}
	}

	public final void returnToMain() {
		launchActiveMenu();
		finish();
	}

	private boolean launchActiveMenu() {
		// Returns false and launches nothing when the extra is absent.
		MenuEntry menuEntry = (MenuEntry) getIntent().getSerializableExtra("nl.daldevio.menu.active");
		if (menuEntry != null) {
			MainActivity.start(this, menuEntry);
			return true;
		}
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			launchActiveMenu();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes the screen with RESULT_CANCELED and does not reopen the main screen.
		setResult(SActivity.RESULT_CANCELED);
		finish();
	}

}
