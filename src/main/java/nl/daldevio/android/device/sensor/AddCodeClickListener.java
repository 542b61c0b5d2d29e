/*
 * Opens the code selection screen to add a code when the code entry is clicked and the sensor does
 * not have exactly one linked code.
 */
package nl.daldevio.android.device.sensor;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.Preference.OnPreferenceClickListener;

final class AddCodeClickListener implements OnPreferenceClickListener {
	final SensorEditFragment fragment;
	
	AddCodeClickListener(SensorEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		fragment.openCodeSelection();
		return false;
	}
}
