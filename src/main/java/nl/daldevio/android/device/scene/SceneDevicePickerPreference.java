/*
 * Preference that lets the user pick a device to add to a scene, filtered by ScenePickerPolicy.
 * When nothing matches, hasMatchingDevices shows a long toast and returns false. Cancelling the
 * dialog selects null.
 */
package nl.daldevio.android.device.scene;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.Toast;

import nl.daldevio.android.device.AbstractDevicePickerPreference;
import nl.daldevio.android.device.DeviceFilter;
import nl.daldevio.weather.R;

public class SceneDevicePickerPreference extends AbstractDevicePickerPreference {

	public SceneDevicePickerPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final boolean hasMatchingDevices() {
		if( super.hasMatchingDevices() ) {
			return true;
		} else {
			Toast.makeText(getContext(), getContext().getString(R.string.you_don_t_have_any_switches_dimmers_scenes_or_somfy_blinds_to_add_), Toast.LENGTH_LONG).show();
			return false;
		}
	}
	
	@Override
	protected final DeviceFilter createFilter() {
		// The byte argument only selects the package-visible constructor; its value is ignored.
		return new ScenePickerPolicy(this, (byte) 0);
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		selectDevice(null);
	}
	
}
