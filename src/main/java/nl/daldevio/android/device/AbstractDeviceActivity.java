/*
 * Hosts one device fragment for the device named in the launching intent, or hands the request
 * back to the caller when the layout offers a second pane. onCreate resolves the device first. It
 * then either returns a RESULT_OK intent carrying a layout-change flag, the device, the subclass's
 * DeviceOperation and any saved fragment state, or installs the fragment from createFragment.
 * onSaveInstanceState stores the fragment state under the same key the hand-back reads, so a
 * restart after rotation can pass that state on.
 */
package nl.daldevio.android.device;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.WazaBe.HoloEverywhere.sherlock.SActivity;
import com.actionbarsherlock.view.MenuItem;

import nl.daldevio.android.MainActivity;
import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.menu.MenuEntry;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

/**
 * Base class for DeviceActivities. Common functionality will be in here
 */
public abstract class AbstractDeviceActivity extends SActivity {

	/**
	 * Subclasses return true to stay in this activity even when the layout has a secondary frame,
	 * skipping the hand-back to the caller.
	 */
	protected boolean isSinglePane() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.content_frame);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		Device device = DeviceReferenceHelper.getDeviceFromBundle(
				getIntent().getExtras(),
				DaldeVioApplication.getInstance().getDevices());
		// Without a device there is nothing for createFragment to show, so the activity closes
		// before either layout branch runs.
		if (device == null) {
			Log.d("DeviceActivity", "Finishing as there is no device.");
			finish();
			return;
		}

		// A secondary frame means a multi panel layout is available
		if (findViewById(R.id.secondary_frame) != null && !isSinglePane()) {
			/*
			 * Return result to the calling activity to switch to a multi panel
			 * view.
			 */
			Intent intent = new Intent();
			intent.putExtra("nl.daldevio.fragment.layout_change", true);
			intent.putExtra("nl.daldevio.device", (Parcelable) getIntent()
					.getParcelableExtra("nl.daldevio.device"));
			intent.putExtra("nl.daldevio.device.operation", getDeviceOperation());
			if (savedInstanceState != null) {
				intent.putExtra("nl.daldevio.fragment.state",
						(Parcelable) savedInstanceState
								.getParcelable("nl.daldevio.fragment.state"));
			} else {
				// The cast selects the Parcelable overload of putExtra; without it the bare null
				// literal would match several overloads and not compile.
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

		// Only a fresh start adds a fragment; on restore the fragment manager brings back the
		// previous one itself.
		if (savedInstanceState == null) {
			Fragment fragment = createFragment(device);
			if (fragment != null) {
				fragment.setArguments(getIntent().getExtras());
				// When the intent carries saved fragment state, the new fragment starts from it
				// rather than blank.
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
			returnToMenu();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * The Up button only starts the menu activity, but this also closes the current one. The menu
	 * start is skipped when the intent has no active menu entry.
	 */
	public final void finishToMenu() {
		returnToMenu();
		finish();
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

	public abstract DeviceOperation getDeviceOperation();

	@Override
	public void onBackPressed() {
		// RESULT_CANCELED lets the caller tell a plain back press from the RESULT_OK layout-change
		// hand-back.
		setResult(RESULT_CANCELED);
		this.finish();
	}

	public abstract Fragment createFragment(Device device);
}
