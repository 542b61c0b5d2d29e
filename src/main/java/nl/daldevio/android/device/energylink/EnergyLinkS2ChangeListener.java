/*
 * Writes the entered S2 value into the parcel's offset and refreshes the summaries. An empty entry
 * returns false, so the preference rejects the change and the stored offset stays as it was.
 */
package nl.daldevio.android.device.energylink;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.Preference.OnPreferenceChangeListener;

final class EnergyLinkS2ChangeListener implements OnPreferenceChangeListener {
	final EnergyLinkAddFragment fragment;

	EnergyLinkS2ChangeListener(final EnergyLinkAddFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onPreferenceChange(final Preference preference, final Object newValue) {
		final String stringValue = (String)newValue;
			
		if (stringValue.length() == 0) {
			return false;
		}
			
		// Returning true after the update lets the preference keep the new text.
		fragment.parcel.setOffset(Integer.parseInt((String) newValue));
		fragment.refreshSummaries();
		return true;
	}
}
