package nl.daldevio.android.notification;

import com.WazaBe.HoloEverywhere.preference.Preference;

import nl.daldevio.android.device.DetailsNavigator;
import nl.daldevio.device2.Device;

/** Update the device or clear the details when none is selected */
final class DeviceChangeListener implements Preference.OnPreferenceChangeListener {

	final NotificationEditFragment fragment;

	/** Create new listener with parent fragment */
	DeviceChangeListener(NotificationEditFragment parent) {
		fragment = parent;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference,
			Object newValue) {

		// Check if device was selected or not
		if (newValue == null)
			DetailsNavigator.navigateBack(fragment);
		else {

			// Set the selected device and fill in the values
			fragment.device = (Device) newValue;
			// Passes false, unlike the enabled and action toggles, which pass true.
			fragment.refreshPreferences(false);
		}

		// Returns true in both branches, so the preference keeps the new value even when it is
		// null.
		return true;
	}
}
