/*
 * Holds the edit state of an existing device in a DeviceParcel and mirrors its name into the name
 * preference. The parcel starts out null: a subclass supplies it through setParcel, or
 * onActivityCreated restores it from the byte array saved under one Bundle key. It is written to
 * the Bundle only while it is non-null. setupPreferences attaches change listeners that write into
 * the parcel and call updateProgress back.
 */
package nl.daldevio.android.device.meter;

import android.os.Bundle;

import com.WazaBe.HoloEverywhere.preference.ListPreference;

import nl.daldevio.android.device.DeviceEditFragment;
import nl.daldevio.android.device.DeviceParcel;
import nl.daldevio.android.parcel.MarshallableParcelable;
import nl.daldevio.android.preference.FilteredEditTextPreference;
import nl.daldevio.weather.R;

public abstract class AbstractDeviceSettingsFragment extends DeviceEditFragment {

	DeviceParcel parcel = null;

	private FilteredEditTextPreference namePref = null;
	private ListPreference listPref = null;

	@Override
	public void onActivityCreated(Bundle savedState) {

		super.onActivityCreated(savedState);

		if (savedState != null) {
			DeviceParcel state = (DeviceParcel) MarshallableParcelable.parseParcelable(savedState.getByteArray("nl.daldevio.state.bytes"));
			if (state != null) {
				parcel = state;
				updateProgress();
			}
		}
	}

	@Override
	protected void setupContent()
	{
		setupPreferences(false, false);
	}
	
	protected final void refreshWithList()
	{
		setupPreferences(true, false);
	}
	
	protected final void setupPreferences(boolean listRaingmeter, boolean skipPrefInflate)
	{
		if (!skipPrefInflate) addPreferencesFromResource(R.xml.meter_add_prefs);

		namePref = (FilteredEditTextPreference) findPreference("name");
		// The null check lets a subclass whose XML has no "name" entry still reuse this wiring.
		if (namePref != null) {
			namePref.setOnPreferenceChangeListener(new SettingsNameChangeListener(this));
		}
		
		listPref = (ListPreference) findPreference("list");		
		if (listRaingmeter) {
			listPref.setOnPreferenceChangeListener(new SettingsListChangeListener(this));
		} else if (listPref != null) {
			getPreferenceScreen().removePreference(listPref);
		}
	}

	public final DeviceParcel getParcel() {
		return parcel;
	}

	protected final void setParcel(DeviceParcel parcel) {
		this.parcel = parcel;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (parcel != null) {
			outState.putByteArray("nl.daldevio.state.bytes", parcel.toByteArray());
		}
	}

	/**
	 * Requires a non-null parcel whenever namePref has been found. The name goes into both the
	 * edit text and the summary, so an empty name shows an empty summary.
	 */
	protected void updateProgress() {

		if (namePref != null) {
			namePref.setText(parcel.getName());
			namePref.setSummary(parcel.getName());
		}
	}
}
