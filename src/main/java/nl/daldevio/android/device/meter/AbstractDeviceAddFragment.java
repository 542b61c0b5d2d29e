/*
 * Collects a new device's name, and optionally a kind picked from a list, into a DeviceParcel
 * owned by the add screen. setupPreferences wires the name and list change listeners to this
 * fragment, and either keeps the list entry or removes it. Those listeners write into the parcel
 * and call updateSummaries, which shows the name and refreshes the menu. The parcel is saved in
 * onSaveInstanceState and read back in onActivityCreated as a byte array under one Bundle key.
 */
package nl.daldevio.android.device.meter;

import android.os.Bundle;

import com.WazaBe.HoloEverywhere.preference.ListPreference;

import nl.daldevio.android.device.BaseListFragment;
import nl.daldevio.android.device.DeviceParcel;
import nl.daldevio.android.preference.FilteredEditTextPreference;
import nl.daldevio.weather.R;

public abstract class AbstractDeviceAddFragment extends BaseListFragment {

	private FilteredEditTextPreference namePref = null;
	private ListPreference listPref = null;
	
	DeviceParcel parcel = new DeviceParcel();

	@Override
	protected void initViews()
	{
		setupPreferences(false, false);
	}
	
	protected boolean shouldShowChannel()
	{
		return true;
	}

	protected final void refreshWithList()
	{
		setupPreferences(true, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedState) {

		super.onActivityCreated(savedState);

		if (savedState != null) {
			// A saved state that parses to a parcel replaces the fresh one; a null parse result
			// keeps the fresh parcel.
			DeviceParcel state = (DeviceParcel) DeviceParcel.parseParcelable(savedState.getByteArray("nl.daldevio.state.bytes"));
			if (state != null) {
				parcel = state;
				updateSummaries();
			}
		}
	}
	
	protected final void setupPreferences(boolean listRaingmeter, boolean skipPrefInflate)
	{
		// Passing skipPrefInflate as true lets a subclass inflate its own XML first and reuse only
		// the wiring below.
		if (!skipPrefInflate) addPreferencesFromResource(R.xml.meter_add_prefs);

		namePref = (FilteredEditTextPreference) findPreference("name");
		namePref.setOnPreferenceChangeListener(new AddNameChangeListener(this));
		
		listPref = (ListPreference) findPreference("list");		
		if (listRaingmeter) {
			listPref.setOnPreferenceChangeListener(new AddListChangeListener(this));
		} else if (listPref != null) {
			getPreferenceScreen().removePreference(listPref);
		}
				
		updateSummaries();
	}

	public final DeviceParcel getParcel() {
		return parcel;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putByteArray("nl.daldevio.state.bytes", parcel.toByteArray());
	}

	@Override
	protected boolean isSaveEnabled() {
		// An empty name disables saving; subclasses may add more conditions on top of this check.
		return parcel.getName().length() != 0;
	}

	protected void updateSummaries() {
		
		// Name
		if (parcel.getName().length() > 0) {
			namePref.setText(parcel.getName());
			namePref.setSummary(parcel.getName());
		} else {
			namePref.setSummary(R.string.pref_name_description);
		}
		
		// Refresh
		refreshMenu();
	}
}
