/*
 * Stores an edited sensor name in the fragment's parcel and refreshes the name entry. Returning
 * true lets the preference keep the value; the device itself is renamed only on save.
 */
package nl.daldevio.android.device.sensor;

import com.WazaBe.HoloEverywhere.preference.Preference;

// Update listener for the sensor name
final class NameChangeListener implements Preference.OnPreferenceChangeListener {
  final SensorEditFragment fragment;

  NameChangeListener(SensorEditFragment fragment) {
    this.fragment = fragment;
  }

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
    fragment.getParcel().setName((String) newValue);
    fragment.updateNamePreference();
		return true;
	}
}
