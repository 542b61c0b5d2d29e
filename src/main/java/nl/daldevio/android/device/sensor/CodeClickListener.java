/*
 * Opens the code editor on the sensor's single linked code; it is installed only when the loaded
 * list holds exactly one code, so get(0) exists.
 */
package nl.daldevio.android.device.sensor;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.Preference.OnPreferenceClickListener;

final class CodeClickListener implements OnPreferenceClickListener {
	final SensorEditFragment fragment;
	
	CodeClickListener(SensorEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		fragment.openCodeEditor(fragment.codes.get(0));
		return false;
	}
}
