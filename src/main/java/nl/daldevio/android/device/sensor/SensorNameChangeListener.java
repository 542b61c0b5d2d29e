/*
 * Copies a newly entered sensor name into the fragment's device and refreshes the summaries and
 * save state; returning true lets the text preference keep the value.
 */
package nl.daldevio.android.device.sensor;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.Preference.OnPreferenceChangeListener;

final class SensorNameChangeListener implements OnPreferenceChangeListener {
	final BaseSensorPreferenceFragment owner;

	SensorNameChangeListener(BaseSensorPreferenceFragment owner) { this.owner = owner; }

	@Override
	public boolean onPreferenceChange(Preference preference,
			Object newValue) {
		owner.device.setName((String) newValue);
		owner.refreshSummaries();
		return true;
	}
	
}
