/*
 * Opens the code selection screen when the sensor's code preference is tapped and returns true to
 * mark the click as handled.
 */
package nl.daldevio.android.device.sensor;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.Preference.OnPreferenceClickListener;

final class SensorCodeClickListener implements OnPreferenceClickListener {
	final BaseSensorPreferenceFragment owner;

	SensorCodeClickListener(BaseSensorPreferenceFragment owner) { this.owner = owner; }

	@Override
	public boolean onPreferenceClick(Preference preference) {
		owner.openCodeSelection();
		return true;
	}
	
}
