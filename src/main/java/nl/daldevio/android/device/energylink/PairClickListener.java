/*
 * Forwards a click on the pair preference to the add fragment's startPairing.
 */
package nl.daldevio.android.device.energylink;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.Preference.OnPreferenceClickListener;

final class PairClickListener implements OnPreferenceClickListener {

	final EnergyLinkAddFragment fragment;

	PairClickListener(final EnergyLinkAddFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onPreferenceClick(final Preference preference) {
		// Repeated clicks while a pairing runs only show the progress again, because startPairing
		// creates no second task; returning true marks the click as handled.
		fragment.startPairing();
		
		return true;
	}
}
