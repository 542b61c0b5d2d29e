/*
 * Opens the remove-or-edit action dialog for one switch row in the scene editor. The dialog's
 * target is the switch's DeviceState, which SceneEditFragment.onAction casts back before handling
 * Delete or Edit. The owner is both the dialog's listener and the holder of the returned action
 * mode.
 */
package nl.daldevio.android.device.scene;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.Preference.OnPreferenceClickListener;

import nl.daldevio.android.actionmode.ActionDialogBuilder;
import nl.daldevio.android.actionmode.ActionDialogs;
import nl.daldevio.device.DeviceState;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

final class SwitchClickListener implements OnPreferenceClickListener {
	
	private final DeviceState switchSwitch;
	private final Device switchDetails;
	
	final SceneEditFragment owner;
	
	SwitchClickListener(final SceneEditFragment owner, final DeviceState switchSwitch,
			final Device switchDetails) {
		this.owner = owner;
		this.switchSwitch = switchSwitch;
		this.switchDetails = switchDetails;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		ActionDialogBuilder builder = new ActionDialogBuilder();
		
		builder.setPreference(preference);
		// Must be a DeviceState, because the owner's onAction casts the target to that type.
		builder.setTarget(switchSwitch);
		// The switch's device type serves as the dialog title.
		builder.setTitle(switchDetails.getType().toString());
		
		builder.setTitleAndMessage(R.string.pref_gpswitch_remove,
				R.string.pref_gpswitch_remove_text);
		builder.setListener(owner);
		
		// The returned mode is stored on the owner so the fragment keeps hold of the open dialog.
		owner.actionMode = ActionDialogs.start(owner, builder);
		
		return false;
	}
}
