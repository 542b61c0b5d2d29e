/*
 * Add screen for a plain switch, with the pending name and code held in a DeviceParcel. The
 * listeners and activity results write to the parcel, and refreshSummaries copies it into the
 * views before refreshing the menu. The parcel is saved as bytes in onSaveInstanceState and
 * restored in onActivityCreated. Subclasses override the code launch, the save task and the texts.
 */
package nl.daldevio.android.device.switchedit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.WazaBe.HoloEverywhere.preference.Preference;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.code.CodeSelectionActivity;
import nl.daldevio.android.device.BaseListFragment;
import nl.daldevio.android.device.DeviceParcel;
import nl.daldevio.android.preference.FilteredEditTextPreference;
import nl.daldevio.android.task.device.probe.ProbeTask;
import nl.daldevio.api.request.device.switches.AddSwitchRequest;
import nl.daldevio.device.DeviceType;
import nl.daldevio.weather.R;

public class SwitchAddFragment extends BaseListFragment {
	private DaldeVioApplication application = DaldeVioApplication.getInstance();
	private FilteredEditTextPreference nameField = null;
	private Preference codeField = null;
	
	/**
	 * Package-private so that NameChangeListener can write to it directly.
	 */
	DeviceParcel parcel = new DeviceParcel();
	
	protected final DeviceParcel getParcel() {
		return parcel;
	}
	
	@Override
	public void onActivityCreated(final Bundle state) {
		super.onActivityCreated(state);
		// refreshSummaries dereferences nameField and codeField, so this restore relies on
		// initViews having already run.
		if (state != null) {
			final DeviceParcel stateParcel = (DeviceParcel) DeviceParcel.parseParcelable(state.getByteArray("nl.daldevio.state.bytes"));
			if (stateParcel != null) {
				parcel = stateParcel;
				refreshSummaries();
			}
		}
	}
	
	@Override
	protected void initViews() {
		// The XML must define the keys "name" and "code", and the cast requires "name" to be a
		// FilteredEditTextPreference.
		addPreferencesFromResource(R.xml.switch_add_prefs);
		
		nameField = (FilteredEditTextPreference)findPreference("name");
		nameField.setOnPreferenceChangeListener(new NameChangeListener(this));
		
		codeField = findPreference("code");
		codeField.setOnPreferenceClickListener(new CodeClickListener(this));
	}
	
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// The request code is ignored, so new and
		// edited codes are handled alike. A cancel clears the serial only when "reset" is set.
		if (resultCode == Activity.RESULT_OK && data != null) {
			parcel.setSerial(data.getStringExtra("code"));
			refreshSummaries();
		} else if (resultCode == Activity.RESULT_CANCELED && data != null) {
			final boolean reset = data.getBooleanExtra("reset", false);
			if (reset) {
				// Set to an empty string rather than null, so the length checks in isSaveEnabled
				// and refreshSummaries keep working.
				parcel.setSerial("");
				refreshSummaries();
			}
		}
	}
	
	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// Uses the same key that onActivityCreated reads when it restores the parcel.
		outState.putByteArray("nl.daldevio.state.bytes", parcel.toByteArray());
	}
	
	@Override
	protected final boolean isSaveEnabled() {
		// For example, name "Hall" with an empty serial gives false; both fields must be
		// non-empty.
		return parcel.getName().length() != 0 && parcel.getSerial().length() != 0;
	}
	
	final void refreshSummaries() {
		nameField.setText(parcel.getName());
		nameField.setSummary(parcel.getName());
		// An empty serial shows the pref_code_none text instead of a blank summary.
		if (parcel.getSerial().length() > 0)
			codeField.setSummary(parcel.getSerial());
		else
			codeField.setSummary(R.string.pref_code_none);
		// Runs after the views are updated, so the menu is refreshed for the current parcel.
		refreshMenu();
	}
	
	protected void launchCodeSelection() {
		final Intent codeSelectionIntent = new Intent(getActivity(), CodeSelectionActivity.class);
		// The base version passes only the device type and sets none of the allow flags.
		codeSelectionIntent.putExtra("nl.daldevio.codes.DeviceType", DeviceType.Switch);
		startActivityForResult(codeSelectionIntent, 0);
	}
	
	@Override
	protected ProbeTask createSaveTask() {
		return new ProbeTask(this, new AddSwitchRequest(application.getConnection(), parcel.getName(), false, parcel.getSerial()));
	}
	
	@Override
	protected String getProgressTitle() {
		return getString(R.string.pref_switch_adding_title);
	}
	
	@Override
	protected String getProgressMessage() {
		return getString(R.string.pref_switch_adding_message);
	}
	
	@Override
	protected String getSuccessMessage() {
		return getString(R.string.pref_switch_adding_success);
	}
	
	@Override
	protected int getIconResource() {
		return R.drawable.ic_list_switch;
	}
	
	@Override
	protected int getTitleResource() {
		return R.string.pref_add_switch;
	}
}
