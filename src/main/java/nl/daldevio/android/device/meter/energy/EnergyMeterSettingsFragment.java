/*
 * Settings screen for an existing energy meter. It copies the name, serial and location into a
 * DeviceParcel and lets the user rename the meter or pair it again. The serial is taken from the
 * device's powerUnit and the location from its energyUnit. A LearnTask callback overwrites the
 * serial and location after a successful pairing. On save, createSaveTask writes the parcel back
 * into the same device object and sends it in an edit request. Stopping the fragment cancels a
 * running learn task.
 */
package nl.daldevio.android.device.meter.energy;

import android.os.Bundle;
import android.widget.Toast;

import com.WazaBe.HoloEverywhere.preference.EditTextPreference;
import com.WazaBe.HoloEverywhere.preference.Preference;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.device.DeviceParcel;
import nl.daldevio.android.device.meter.AbstractDeviceSettingsFragment;
import nl.daldevio.android.task.Result;
import nl.daldevio.android.task.device.pair.PairTask;
import nl.daldevio.android.task.learn.LearnCallback;
import nl.daldevio.android.task.learn.LearnTask;
import nl.daldevio.api.devices.PairingResponse;
import nl.daldevio.api.request.device.LearnMode;
import nl.daldevio.request.energymeter.EnergyEditRequest;
import nl.daldevio.request.energymeter.EnergyLearnRequest;
import nl.daldevio.device.EnergyMeterDevice;
import nl.daldevio.weather.R;

public final class EnergyMeterSettingsFragment extends AbstractDeviceSettingsFragment implements LearnCallback {

	DaldeVioApplication app = DaldeVioApplication.getInstance();

	private EnergyMeterDevice deviceInfo = null;

	LearnTask pairTask = null;

	private Preference pairPref = null;

	@Override
	public final void onActivityCreated(Bundle savedState) {

		super.onActivityCreated(savedState);

		// Assigned after the base class has run so that createSaveTask has a device to update.
		deviceInfo = (EnergyMeterDevice) getDevice();
	}

	@Override
	protected final void setupContent() {
		addPreferencesFromResource(R.xml.energy_add_prefs);
		super.setupPreferences(false, true);

		EditTextPreference name = (EditTextPreference) findPreference("name");
		name.setTitle(R.string.pref_energy_name);
		name.setDialogTitle(R.string.pref_energy_name);
		name.setDialogMessage(R.string.pref_energy_name_title);

		// The parcel is null unless it was restored from saved state; a restored parcel keeps the
		// user's unsaved edits instead of the device values.
		if (getParcel() == null) {

			deviceInfo = (EnergyMeterDevice) getDevice();

			DeviceParcel parcel = new DeviceParcel();

			parcel.setName(deviceInfo.getName());
			// The device's powerUnit is stored as the serial and its energyUnit as the location;
			// createSaveTask reverses this mapping.
			parcel.setSerial(deviceInfo.getPowerUnit());
			parcel.setLocation(deviceInfo.getEnergyUnit());

			setParcel(parcel);

			updateProgress();
		}

		pairPref = findPreference("pair");
		pairPref.setOnPreferenceClickListener(new SettingsPairClickListener(this));

		// A null serial leaves the pair preference with its default summary.
		if (getParcel().getSerial() != null) {
			pairPref.setSummary(getString(R.string.paired_with_wattcher_code, getParcel().getSerial()));
		}
	}

	@Override
	public final void onStop() {
		super.onStop();

		if (pairTask != null) {
			pairTask.cancel();
		}
	}

	// Starts the learn task once and shows the pairing instructions
	void startPairing() {
		// A repeat tap while a task is running starts no second task, but the instructions are
		// shown again.
		if (pairTask == null) {
			pairTask = new LearnTask(this, new EnergyLearnRequest(app.getConnection()));
			pairTask.execute();
		}

		showProgress(
				getSherlockActivity().getString(R.string.pairing_wattcher),
				getSherlockActivity().getString(R.string.please_press_and_hold_the_red_buttons_on_both_the_receiver_and_sensor_));
	}

	@Override
	public final void onComplete(LearnMode mode, Result result, PairingResponse response) {

		// Cleared first, on both outcomes, so the next tap on pair starts a fresh learn task.
		pairTask = null;
		if (result == Result.Success) {
			// The response's code becomes the serial and its key the location, ready for the next
			// save.
			getParcel().setSerial(response.getCode());
			getParcel().setLocation(response.getKey());

			Toast.makeText(getActivity(), R.string.successfully_paired_with_wattcher_, Toast.LENGTH_SHORT)
					.show();

			pairPref.setSummary(getString(R.string.paired_with_wattcher_code, getParcel().getSerial()));
		} else {
			Toast.makeText(getActivity(), getString(R.string.failed_to_pair_with_wattcher), Toast.LENGTH_SHORT)
					.show();
		}

		showProgress(null, null);
	}

	@Override
	protected final PairTask createSaveTask() {
		// The parcel values are written into the device instance itself, so deviceInfo reflects
		// the edits even before the request returns.
		deviceInfo.setName(getParcel().getName());
		deviceInfo.setPowerUnit(getParcel().getSerial());
		deviceInfo.setEnergyUnit(getParcel().getLocation());
		return new PairTask(this, new EnergyEditRequest(app.getConnection(), deviceInfo));
	}

	@Override
	protected final String getDeviceName() {
		return getString(R.string.pref_energy_updating_title);
	}

	@Override
	protected final String getProgressMessage() {
		return getString(R.string.pref_energy_updating_message);
	}

	@Override
	protected final String getSuccessMessage() {
		return getString(R.string.pref_energy_updating_success);
	}
}
