/*
 * Add screen for an energy meter. The user enters a name, then pairs to obtain a serial and a
 * location, and the three values are sent in an add request. Tapping the pair preference starts a
 * LearnTask. Its onComplete callback stores the code and key from the response in the parcel and
 * updates the pair summary. Saving stays disabled until both a serial and a name exist, and
 * stopping the fragment cancels a running learn task.
 */
package nl.daldevio.android.device.meter.energy;

import android.widget.Toast;

import com.WazaBe.HoloEverywhere.preference.EditTextPreference;
import com.WazaBe.HoloEverywhere.preference.Preference;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.device.meter.AbstractDeviceAddFragment;
import nl.daldevio.android.task.Result;
import nl.daldevio.android.task.device.probe.ProbeTask;
import nl.daldevio.android.task.learn.LearnCallback;
import nl.daldevio.android.task.learn.LearnTask;
import nl.daldevio.api.devices.PairingResponse;
import nl.daldevio.api.request.device.LearnMode;
import nl.daldevio.api.request.device.energymeter.EnergyAddRequest;
import nl.daldevio.request.energymeter.EnergyLearnRequest;
import nl.daldevio.weather.R;

public final class EnergyMeterAddFragment extends AbstractDeviceAddFragment implements LearnCallback {

	DaldeVioApplication app = DaldeVioApplication.getInstance();
	/**
	 * Non-null while a learn task is in flight; reset to null in onComplete.
	 */
	LearnTask pairer = null;

	private Preference pairPref = null;

	@Override
	protected final ProbeTask createSaveTask() {
		// The serial and location come from a successful pairing, and the name from the name
		// preference.
		return new ProbeTask(this, new EnergyAddRequest(app.getConnection(), getParcel().getName(), getParcel().getSerial(),
				getParcel().getLocation()));
	}

	@Override
	protected final void initViews() {

		addPreferencesFromResource(R.xml.energy_add_prefs);
		// The energy XML is already inflated, so the base class only wires the listeners, removes
		// any list entry and fills the summaries.
		super.setupPreferences(false, true);

		EditTextPreference name = (EditTextPreference) findPreference("name");
		name.setTitle(R.string.pref_energy_name);
		name.setDialogTitle(R.string.pref_energy_name);
		name.setDialogMessage(R.string.pref_energy_name_title);

		pairPref = findPreference("pair");
		pairPref.setOnPreferenceClickListener(new PairClickListener(this));
	}

	@Override
	public final void onStop() {
		super.onStop();

		if (pairer != null) {
			pairer.cancel();
		}
	}

	// Starts the learn task once and shows the pairing instructions
	void startPairing() {
		// A repeat tap while a task is running starts no second task, but the instructions are
		// shown again.
		if (pairer == null) {
			pairer = new LearnTask(this, new EnergyLearnRequest(app.getConnection()));
			pairer.execute();
		}

		showProgress(getSherlockActivity().getString(R.string.pairing_wattcher),
				getSherlockActivity().getString(R.string.please_hold_buttons_on));
	}

	@Override
	protected final boolean isSaveEnabled() {
		// A null or empty serial means no pairing has succeeded yet, so save stays off regardless
		// of the name.
		return getParcel().getSerial() == null || getParcel().getSerial().length() == 0 ? false : super.isSaveEnabled();
	}

	@Override
	public final void onComplete(LearnMode mode, Result result, PairingResponse response) {

		// Cleared first, on both outcomes, so the next tap on pair starts a fresh learn task.
		pairer = null;
		if (result == Result.Success) {
			// The response's code becomes the serial and its key the location; both are later sent
			// by createSaveTask.
			getParcel().setSerial(response.getCode());
			getParcel().setLocation(response.getKey());

			Toast.makeText(getActivity(), R.string.successfully_paired_with_wattcher_, Toast.LENGTH_SHORT)
					.show();

			pairPref.setSummary(getString(R.string.paired_with_wattcher_code, response.getCode()));

		} else {
			Toast.makeText(getActivity(), getString(R.string.failed_pair_with_wattcher), Toast.LENGTH_SHORT).show();
		}

		// The serial may have changed, so the menu is refreshed to pick up the new isSaveEnabled
		// result.
		refreshMenu();
		showProgress(null, null);
	}

	@Override
	protected final String getProgressTitle() {
		return getString(R.string.pref_energy_adding_title);
	}

	@Override
	protected final String getProgressMessage() {
		return getString(R.string.pref_energy_adding_message);
	}

	@Override
	protected final String getSuccessMessage() {
		return getString(R.string.pref_energy_adding_success);
	}

	@Override
	protected final int getIconResource() {
		return R.drawable.ic_list_energymeter;
	}

	@Override
	protected final int getTitleResource() {
		return R.string.pref_add_energy;
	}
}
