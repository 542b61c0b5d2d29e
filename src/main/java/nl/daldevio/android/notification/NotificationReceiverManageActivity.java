/*
 * Hosts NotificationReceiverManageFragment in the one-pane layout, passing the intent extras on as
 * its arguments. Up closes this screen and opens the main screen at the Notifications entry. Back
 * closes it with RESULT_CANCELED.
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

public class NotificationReceiverManageActivity extends SActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.content_frame_onepane);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// The fragment is added only on first creation; after recreation it is restored by the
		// fragment manager.
		if (savedInstanceState == null) {
			Fragment manager = new NotificationReceiverManageFragment();
			manager.setArguments(getIntent().getExtras());
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.content_frame, manager);
			transaction.commit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			// Unlike back, Up always reopens the main screen at Notifications.
			MainActivity.start(this, MenuEntry.Notifications);
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed() {
		setResult(SActivity.RESULT_CANCELED);
		finish();
	}

}
