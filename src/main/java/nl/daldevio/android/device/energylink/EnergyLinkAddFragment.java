/*
 * Gathers the settings for adding an EnergyLink into one DeviceParcel. Two numeric preferences
 * write the parcel's count and offset through their change listeners. The pair preference starts a
 * LearnTask, and its onComplete stores the returned code as the serial. The parcel is saved as
 * bytes in onSaveInstanceState and read back in onActivityCreated before the superclass callback
 * runs. Saving is enabled once a serial or a positive count exists, and createSaveTask sends the
 * count, offset and serial. A pairing still running when the screen stops is cancelled in onStop.
 */
package nl.daldevio.android.device.energylink;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.WazaBe.HoloEverywhere.preference.EditTextPreference;
import com.WazaBe.HoloEverywhere.preference.Preference;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.device.BaseListFragment;
import nl.daldevio.android.device.DeviceParcel;
import nl.daldevio.android.parcel.MarshallableParcelable;
import nl.daldevio.android.task.Result;
import nl.daldevio.android.task.learn.LearnCallback;
import nl.daldevio.android.task.learn.LearnTask;
import nl.daldevio.android.task.device.probe.ProbeTask;
import nl.daldevio.api.devices.PairingResponse;
import nl.daldevio.api.request.device.LearnMode;
import nl.daldevio.api.request.device.energylink.AddEnergyLinkRequest;
import nl.daldevio.request.energylink.EnergyLinkPairRequest;
import nl.daldevio.weather.R;

public final class EnergyLinkAddFragment extends BaseListFragment implements LearnCallback {

	/**
	 * Package-visible because the S1, S2 and pair listeners write into it directly; it never stays
	 * null after onActivityCreated.
	 */
	DeviceParcel parcel;
	DaldeVioApplication application = DaldeVioApplication.getInstance();

	/**
	 * Non-null only while a pairing runs; onComplete clears it so that startPairing can create a
	 * new task.
	 */
	LearnTask pairTask = null;
	private EditTextPreference s1Preference;
	private EditTextPreference s2Preference;
	private Preference pairPreference = null;

	
	@Override
	public final void onActivityCreated(final Bundle savedInstanceState) {
		// A saved parcel is used only if the bytes parse to one; otherwise the field keeps its
		// value, or a new empty parcel is created below.
		if (savedInstanceState != null) {
			final DeviceParcel parcel = (DeviceParcel)MarshallableParcelable.parseParcelable(savedInstanceState.getByteArray("nl.daldevio.state.bytes"));
			if (parcel != null) this.parcel = parcel;
		}
		
		if (parcel == null) {
			parcel = new DeviceParcel();
		}
		
		// The superclass callback runs last, so the parcel is already in place by the time it
		// runs.
		super.onActivityCreated(savedInstanceState);
	}		
	
	@Override
	protected final ProbeTask createSaveTask() {
		return new ProbeTask(this, new AddEnergyLinkRequest(
				application.getConnection(), 
				parcel.getCount(),
				parcel.getOffset(),
				parcel.getSerial()));
	}

	/**
	 * A zero is shown as an empty field rather than "0". For example, count 0 gives "" while count
	 * 5 gives "5". The pair summary names the serial only when one is set.
	 */
	final void refreshSummaries() {
		s1Preference.setText(parcel.getCount() == 0  ? "" : Integer.toString(parcel.getCount()));
		s1Preference.setSummary(parcel.getCount() == 0  ? "" : Integer.toString(parcel.getCount()));
		s2Preference.setText(parcel.getOffset() == 0  ? "" : Integer.toString(parcel.getOffset()));
		s2Preference.setSummary(parcel.getOffset() == 0  ? "" : Integer.toString(parcel.getOffset()));
		
		pairPreference.setSummary(TextUtils.isEmpty(parcel.getSerial()) ? "" : getString(R.string.pref_energylink_paired, parcel.getSerial()));
	}
	
	@Override
	protected final void initViews() {
		addPreferencesFromResource(R.xml.energylink_add_prefs);

		s1Preference = (EditTextPreference)findPreference("s1_cvalue");
		s1Preference.setOnPreferenceChangeListener(new EnergyLinkS1ChangeListener(this));
		s2Preference = (EditTextPreference)findPreference("s2_cvalue");
		s2Preference.setOnPreferenceChangeListener(new EnergyLinkS2ChangeListener(this));
		
		pairPreference = findPreference("pair");
		pairPreference.setOnPreferenceClickListener(new PairClickListener(this));
	}
	
	@Override
	public final void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putByteArray("nl.daldevio.state.bytes", parcel.toByteArray());
	}

	@Override
	public final void onStop() {
		super.onStop();
		
		if (pairTask != null) {
			pairTask.cancel();
		}
	}

	// Starts pairing unless a pairing task is already running.
	final void startPairing() {
		if (pairTask == null) {
			pairTask = new LearnTask(this, new EnergyLinkPairRequest(application.getConnection()));
			pairTask.execute();
		}
		
		// The progress is shown even when a task already exists, so a second click only shows the
		// progress again without starting a second pairing.
		showProgress(getString(R.string.pref_energylink_pair), getString(R.string.pref_energylink_pair_message));
	}
	
	@Override
	protected final boolean isSaveEnabled() {
		// For example, an empty serial with count 0 keeps saving disabled, while count 3 with no
		// serial enables it; a non-empty serial alone is also enough.
		return (parcel.getSerial() != null && parcel.getSerial().length() > 0) || parcel.getCount() > 0;
	}

	@Override
	public final void onComplete(final LearnMode learnMode, final Result result, final PairingResponse response) {
		// The field is cleared before the outcome is checked, so a new pairing can follow either a
		// success or a failure.
		pairTask = null;
		if (result == Result.Success) {
			parcel.setSerial(response.getCode());
			Toast.makeText(getActivity(), getString(R.string.pref_energylink_pair_success), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getActivity(), getString(R.string.pref_energylink_pair_failed), Toast.LENGTH_SHORT).show();
		}
		
		// Summaries and the menu are refreshed on both paths: only success changes the serial, but
		// either outcome ends the pairing started by startPairing.
		refreshSummaries();
		
		refreshMenu();
		showProgress(null, null);
	}

	@Override
	protected final String getProgressTitle() {
		return getString(R.string.pref_energylink_adding_title);
	}

	@Override
	protected final String getProgressMessage() {
		return getString(R.string.pref_energylink_adding_message);
	}

	@Override
	protected final String getSuccessMessage() {
		return getString(R.string.pref_energylink_adding_success);
	}

	@Override
	protected final int getIconResource() {
		return R.drawable.ic_list_energymeter;
	}

	@Override
	protected final int getTitleResource() {
		return R.string.pref_add_energylink;
	}
}
