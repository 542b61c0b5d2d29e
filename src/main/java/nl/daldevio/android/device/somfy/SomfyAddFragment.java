/*
 * Specializes the generic switch-add screen for Somfy devices. It renames the labels on the
 * inherited name entry and opens code selection with only code generation allowed. On save it
 * builds a probe task around a SomfyNamedDevice made from the parcel's name and serial. The chosen
 * code comes back through the inherited onActivityResult, which writes it into the parcel that
 * createSaveTask later reads.
 */
package nl.daldevio.android.device.somfy;

import android.content.Intent;

import com.WazaBe.HoloEverywhere.preference.EditTextPreference;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.code.CodeSelectionActivity;
import nl.daldevio.android.task.device.probe.ProbeTask;
import nl.daldevio.device.somfy.SomfyNamedDevice;
import nl.daldevio.device.DeviceType;
import nl.daldevio.weather.R;

public final class SomfyAddFragment extends nl.daldevio.android.device.switchedit.SwitchAddFragment {
	/**
	 * Fetched when the fragment is constructed; its connection is read only when the save task is
	 * built.
	 */
	private DaldeVioApplication application = DaldeVioApplication.getInstance();
	
	@Override
	protected final void initViews() {
		super.initViews();
		
		// The cast assumes the "name" entry inflated by super.initViews() is an
		// EditTextPreference, so this must run after that call.
		final EditTextPreference namePreference = (EditTextPreference)findPreference("name");
		namePreference.setTitle(R.string.pref_somfy_name);
		namePreference.setDialogTitle(R.string.pref_somfy_name);
		namePreference.setDialogMessage(R.string.pref_somfy_name_title);
	}
	
	@Override
	protected final void launchCodeSelection() {
		final Intent codeSelectionIntent = new Intent(getActivity(), CodeSelectionActivity.class);
		// Of the three code sources, only generation is turned on; the base launchCodeSelection
		// sets none of these flags.
		codeSelectionIntent.putExtra("nl.daldevio.codes.AllowGenerateCode", true);
		codeSelectionIntent.putExtra("nl.daldevio.codes.AllowManualCode", false);
		codeSelectionIntent.putExtra("nl.daldevio.codes.AllowLearnCode", false);
		codeSelectionIntent.putExtra("nl.daldevio.codes.DeviceType", DeviceType.Somfy);
		// The request code 0 has no effect, because the inherited onActivityResult ignores it.
		startActivityForResult(codeSelectionIntent, 0);
	}
	
	@Override
	protected final ProbeTask createSaveTask() {
		// The name and serial are read from the parcel at call time; the base isSaveEnabled
		// reports true only when both are non-empty.
		return new ProbeTask(this, new SomfyNamedDevice(application.getConnection(), getParcel().getName(), getParcel().getSerial()));
	}
	
	@Override
	protected final String getProgressTitle() {
		return getString(R.string.pref_somfy_adding_title);
	}
	
	@Override
	protected final String getProgressMessage() {
		return getString(R.string.pref_somfy_adding_message);
	}
	
	@Override
	protected final String getSuccessMessage() {
		return getString(R.string.pref_somfy_adding_success);
	}
	
	@Override
	protected final int getIconResource() {
		return R.drawable.ic_list_somfy;
	}
	
	@Override
	protected final int getTitleResource() {
		return R.string.pref_add_somfy;
	}
}
