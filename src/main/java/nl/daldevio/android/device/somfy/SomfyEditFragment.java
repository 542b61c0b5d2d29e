/*
 * Edit screen for an existing Somfy device. Once the activity is created it relabels the inherited
 * name field and starts a status load. Each code or timer operation wraps the current device, cast
 * to SomfyDevice, in a different Somfy object and runs it as a ConfigTask held in loadTask. Saving
 * first copies the edited parcel name into the device and then runs a PairTask. Code selection
 * uses request code 0 for a new code and 1 for editing an existing one, and showCodes caps the
 * visible list at one code.
 */
package nl.daldevio.android.device.somfy;

import android.content.Intent;
import android.os.Bundle;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.PreferenceCategory;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.code.CodeSelectionActivity;
import nl.daldevio.android.device.switchedit.SwitchEditFragment;
import nl.daldevio.android.task.device.request.ConfigTask;
import nl.daldevio.android.task.device.pair.PairTask;
import nl.daldevio.device.somfy.SomfyNamedStatusDevice;
import nl.daldevio.device.somfy.SomfyOptionDevice;
import nl.daldevio.device.somfy.SomfyPairingDevice;
import nl.daldevio.device.somfy.SomfyRequestDevice;
import nl.daldevio.device.somfy.SomfySimpleDevice;
import nl.daldevio.device.somfy.SomfyStatusDevice;
import nl.daldevio.device.somfy.SomfyTimedDevice;
import nl.daldevio.device.somfy.SomfyTimedStatusDevice;
import nl.daldevio.device.somfy.SomfyValueDevice;
import nl.daldevio.device.DeviceType;
import nl.daldevio.device.ScheduledAction;
import nl.daldevio.device.SomfyDevice;
import nl.daldevio.weather.R;

public final class SomfyEditFragment extends SwitchEditFragment {
	private DaldeVioApplication application = DaldeVioApplication.getInstance();
	/**
	 * Holds the most recently started ConfigTask; each operation replaces the reference without
	 * cancelling the task it held before.
	 */
	private ConfigTask loadTask;
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// These calls use nameField, so they must follow super.onActivityCreated.
		nameField.setTitle(R.string.pref_somfy_name);
		nameField.setDialogTitle(R.string.pref_somfy_name);
		nameField.setDialogMessage(R.string.pref_somfy_name_title);
		
		// Runs last, so the first status load starts after the labels are in place.
		fetchStatus();
	}
	
	@Override
	protected final PairTask createSaveTask() {
		// The name is pushed into the device before wrapping it, so the pairing request carries
		// the edited name rather than the stored one.
		getDevice().setName(getParcel().getName());
		return new PairTask(this, new SomfyValueDevice(application.getConnection(), (SomfyDevice)getDevice()));
	}
	
	@Override
	protected final void startCodeSelection() { 
		// Closes any open action mode before another activity takes over the screen.
		finishActionMode();
		final Intent starter = new Intent(getActivity(), CodeSelectionActivity.class);
		starter.putExtra("nl.daldevio.codes.AllowGenerateCode", true);
		starter.putExtra("nl.daldevio.codes.AllowManualCode", false);
		starter.putExtra("nl.daldevio.codes.AllowLearnCode", false);
		starter.putExtra("nl.daldevio.codes.DeviceType", DeviceType.Somfy);
		startActivityForResult(starter, 0);
	}
	
	@Override
	protected final void startCodeEdit(final String serial) {
		finishActionMode();
		
		final Intent starter = new Intent(getActivity(), CodeSelectionActivity.class);
		// The current serial and the edit flag tell the selection screen to change this code;
		// request code 1 keeps the result apart from a new-code request, which uses 0.
		starter.putExtra("nl.daldevio.codes.Code", serial);
		starter.putExtra("nl.daldevio.codes.IsEditRequest", true);
		starter.putExtra("nl.daldevio.codes.AllowGenerateCode", true);
		starter.putExtra("nl.daldevio.codes.AllowManualCode", false);
		starter.putExtra("nl.daldevio.codes.AllowLearnCode", false);
		starter.putExtra("nl.daldevio.codes.DeviceType", DeviceType.Somfy);
		startActivityForResult(starter, 1);
	}
	
	@Override
	protected final String describeTimer(final ScheduledAction timer) {
		// Wraps the base timer text in an action-specific format; for example, action "up" with
		// base text "08:00" yields up_at_description formatted with "08:00", and "stop" maps to
		// the favorite wording. Actions other than up, down and stop leave the base text
		// unchanged.
		String description = super.describeTimer(timer);
		if (timer.getAction().equals("up"))
			description = getString(R.string.up_at_description, description);
		else if (timer.getAction().equals("down"))
			description = getString(R.string.down_at_description, description);
		else if (timer.getAction().equals("stop"))
			description = getString(R.string.favorite_at_description, description);
		return description;
	}
	
	@Override
	protected final void showCodes() {
		super.showCodes();
		// Once a code exists, the add entry is replaced by a disabled notice
		if (getCodes().size() > 0) {
			final PreferenceCategory codeCategory = (PreferenceCategory)findPreference("codes");
			// The new notice reuses the "codes_add" key, so a later pass through this method finds
			// and removes it the same way.
			codeCategory.removePreference(findPreference("codes_add"));
			
			final Preference preference = new Preference(getActivity());
			preference.setIcon(R.drawable.ic_action_info);
			preference.setTitle(R.string.maximum_reached);
			preference.setSummary(R.string.no_more_codes_can_be_added);
			preference.setKey("codes_add");
			// Disabled, so tapping the notice does nothing.
			preference.setEnabled(false);
			codeCategory.addPreference(preference);
		}
	}
	
	@Override
	protected final void fetchStatus() {
		// Every operation below follows the same pattern: wrap the device, store the task in
		// loadTask, then execute it.
		loadTask = new ConfigTask(this, new SomfySimpleDevice(application.getConnection(), (SomfyDevice)getDevice()));
		loadTask.execute();
	}
	
	@Override
	protected final void fetchCodes() {
		loadTask = new ConfigTask(this, new SomfyStatusDevice(application.getConnection(), (SomfyDevice)getDevice()));
		loadTask.execute();
	}
	
	@Override
	protected final void addCode(final String code) {
		loadTask = new ConfigTask(this, new SomfyRequestDevice(application.getConnection(), (SomfyDevice)getDevice(), code));
		loadTask.execute();
	}
	
	@Override
	protected final void editCode(final String serial, final String name) {
		loadTask = new ConfigTask(this, new SomfyPairingDevice(application.getConnection(), (SomfyDevice)getDevice(), serial, name));
		loadTask.execute();
	}
	
	@Override
	protected final void removeCode(final String code) {
		loadTask = new ConfigTask(this, new SomfyNamedStatusDevice(application.getConnection(), (SomfyDevice)getDevice(), code));
		loadTask.execute();
	}
	
	@Override
	protected final void addTimer(final ScheduledAction action) {
		loadTask = new ConfigTask(this, new SomfyTimedDevice(application.getConnection(), (SomfyDevice)getDevice(), action));
		loadTask.execute();
	}
	
	@Override
	protected final void updateTimer(final ScheduledAction action) {
		loadTask = new ConfigTask(this, new SomfyTimedStatusDevice(application.getConnection(), (SomfyDevice)getDevice(), action));
		loadTask.execute();
	}
	
	@Override
	protected final void removeTimer(final ScheduledAction action) {
		loadTask = new ConfigTask(this, new SomfyOptionDevice(application.getConnection(), (SomfyDevice)getDevice(), action));
		loadTask.execute();
	}
}
