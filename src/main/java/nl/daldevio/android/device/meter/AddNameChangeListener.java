/*
 * Copies a newly entered name from the add screen's name preference into the fragment's parcel,
 * then refreshes the summaries and menu. Returning true lets the preference keep the value.
 */
package nl.daldevio.android.device.meter;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.Preference.OnPreferenceChangeListener;

final class AddNameChangeListener implements OnPreferenceChangeListener {

	final AbstractDeviceAddFragment fragment;

	AddNameChangeListener(AbstractDeviceAddFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onPreferenceChange(Preference pref, Object value) {
		fragment.getParcel().setName((String) value);

		fragment.updateSummaries();

		return true;
	}

}
