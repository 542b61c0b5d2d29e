/*
 * Starts the add-device flow by picking a fragment from the device type and sensor type extras and
 * showing it in the content frame. When the layout has a secondary frame, it instead returns
 * RESULT_OK with every original extra, a layout-change flag and any saved fragment state, then
 * finishes, so the caller can host the fragment in its own panes. onSaveInstanceState writes the
 * fragment state under the key this hand-back reads on the next create.
 */
package nl.daldevio.android.device;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.WazaBe.HoloEverywhere.sherlock.SActivity;
import com.actionbarsherlock.view.MenuItem;

import nl.daldevio.android.MainActivity;
import nl.daldevio.android.menu.MenuEntry;
import nl.daldevio.device.DeviceType;
import nl.daldevio.device.SensorType;
import nl.daldevio.weather.R;

/**
 * Entry point Activity to add a new device, picking the fragment based on
 * intent extras
 */
public class DeviceAddActivity extends SActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.content_frame);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		if (findViewById(R.id.secondary_frame) != null) {
			/*
			 * Return result to the calling activity to switch to a multi panel
			 * view.
			 */
			Intent intent = new Intent();
			intent.putExtra("nl.daldevio.fragment.layout_change", true);
			// Every incoming extra is forwarded, so the type and sensor extras read below also
			// reach the caller.
			intent.putExtras(getIntent().getExtras());
			if (savedInstanceState != null) {
				intent.putExtra("nl.daldevio.fragment.state",
						(Parcelable) savedInstanceState
								.getParcelable("nl.daldevio.fragment.state"));
			} else {
				// The cast picks the Parcelable overload of putExtra, which a bare null literal
				// could not resolve.
				intent.putExtra("nl.daldevio.fragment.state",
						(Parcelable) null);
			}

			// Remove the current fragment before handing over
			Fragment existing = getSupportFragmentManager().findFragmentById(
					R.id.content_frame);
			if (existing != null) {
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				transaction.remove(existing);
				transaction.commit();
			}

			setResult(RESULT_OK, intent);
			finish();
			return;
		}

		// Either value is null when its extra is absent. Both go unchanged to
		// DeviceNavigator.createDeviceHandler; if that returns null, the content frame stays
		// empty.
		DeviceType deviceType = (DeviceType) getIntent().getSerializableExtra(
				"nl.daldevio.device.deviceType");
		SensorType sensorType = (SensorType) getIntent().getSerializableExtra(
				"nl.daldevio.device.sensorType");

		if (savedInstanceState == null) {
			Fragment fragment = DeviceNavigator.createDeviceHandler(
					deviceType, sensorType);
			if (fragment != null) {
				fragment.setArguments(getIntent().getExtras());
				if (getIntent().hasExtra("nl.daldevio.fragment.state")) {
					fragment.setInitialSavedState((Fragment.SavedState) getIntent()
							.getParcelableExtra(
									"nl.daldevio.fragment.state"));
				}

				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				transaction.replace(R.id.content_frame, fragment);
				transaction.commit();
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Respond to the action bar's Up/Home button
		if (item.getItemId() == android.R.id.home) {
			// finish only marks the activity to close, so returnToMenu still runs and starts the
			// menu activity when an active menu entry was passed in.
			finish();
			returnToMenu();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
		if (fragment != null) {
			outState.putParcelable("nl.daldevio.fragment.state",
					getSupportFragmentManager().saveFragmentInstanceState(fragment));
		} else {
			outState.putParcelable("nl.daldevio.fragment.state", null);
		}
	}

	private boolean returnToMenu() {
		MenuEntry menuEntry = (MenuEntry) getIntent().getSerializableExtra(
				"nl.daldevio.menu.active");
		if (menuEntry != null) {
			MainActivity.start(this, menuEntry);
			return true;
		}
		return false;
	}

	public final void finishToMenu() {
		returnToMenu();
		finish();
	}

	@Override
	public void onBackPressed() {
		// RESULT_CANCELED separates a back press from the RESULT_OK layout-change result.
		setResult(RESULT_CANCELED);
		this.finish();
	}
}
