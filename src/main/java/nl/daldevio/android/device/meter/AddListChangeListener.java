/*
 * Handles a change of the kind list on the add screen. It parses the chosen entry value as a
 * decimal integer, stores it as the parcel's kind and refreshes the fragment's summaries.
 * Returning true lets the preference keep the new value; a non-numeric value throws
 * NumberFormatException.
 */
package nl.daldevio.android.device.meter;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.Preference.OnPreferenceChangeListener;

final class AddListChangeListener implements OnPreferenceChangeListener {

	final AbstractDeviceAddFragment fragment;

	AddListChangeListener(AbstractDeviceAddFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onPreferenceChange(Preference pref, Object value) {
		fragment.getParcel().setKind(Integer.parseInt((String) value));

		fragment.updateSummaries();

		return true;
	}

}
