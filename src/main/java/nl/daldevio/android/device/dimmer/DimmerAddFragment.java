/*
 * Specialises the inherited switch-add screen for dimmers. It relabels the inherited "name"
 * preference and opens the code picker with the dimmer device type and manual codes disallowed. On
 * save it builds an AddSwitchRequest from the parcel's name and serial. The remaining overrides
 * only supply the dimmer-specific progress title and message, success text, icon and screen title.
 */
package nl.daldevio.android.device.dimmer;

import android.content.Intent;

import com.WazaBe.HoloEverywhere.preference.EditTextPreference;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.code.CodeSelectionActivity;
import nl.daldevio.android.device.switchedit.SwitchAddFragment;
import nl.daldevio.android.task.device.probe.ProbeTask;
import nl.daldevio.api.request.device.switches.AddSwitchRequest;
import nl.daldevio.device.DeviceType;
import nl.daldevio.weather.R;

public final class DimmerAddFragment extends SwitchAddFragment {

	private DaldeVioApplication application = DaldeVioApplication.getInstance();

	@Override
	protected final void initViews() {
		super.initViews();

		// The cast relies on the inherited screen having added an EditTextPreference under the key
		// "name"; if the key is absent findPreference returns null and the next line throws.
		final EditTextPreference namePreference = (EditTextPreference)findPreference("name");
		namePreference.setTitle(R.string.pref_dimmer_name);
		namePreference.setDialogTitle(R.string.pref_dimmer_name);
		namePreference.setDialogMessage(R.string.pref_dimmer_name_title);
	}

	@Override
	protected final void launchCodeSelection() {
		final Intent intent = new Intent(getActivity(), CodeSelectionActivity.class);
		// The picker receives the dimmer device type and is told not to allow manual code entry.
		intent.putExtra("nl.daldevio.codes.AllowManualCode", false);
		intent.putExtra("nl.daldevio.codes.DeviceType", DeviceType.Dimmer);

		startActivityForResult(intent, 0);
	}
	
	@Override
	protected final ProbeTask createSaveTask() {
		// The request is built anew on every save, so it carries the parcel's name and serial as
		// they stand at that moment; the literal true is passed through unchanged.
		return new ProbeTask(this, new AddSwitchRequest(
				application.getConnection(),
				getParcel().getName(),
				true,
				getParcel().getSerial()));
	}

	@Override
	protected final String getProgressTitle() {
		return getString(R.string.pref_dimmer_adding_title);
	}

	@Override
	protected final String getProgressMessage() {
		return getString(R.string.pref_dimmer_adding_message);
	}

	@Override
	protected final String getSuccessMessage() {
		return getString(R.string.pref_dimmer_adding_success);
	}

	@Override
	protected final int getIconResource() {
		return R.drawable.ic_list_dimmer;
	}

	@Override
	protected final int getTitleResource() {
		return R.string.pref_add_dimmer;
	}
}
