/*
 * Starts pairing on the energy meter add screen when the pair preference is tapped. Returning
 * false reports the click as not handled, so the preference's default click behaviour still runs.
 */
package nl.daldevio.android.device.meter.energy;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.Preference.OnPreferenceClickListener;

final class PairClickListener implements OnPreferenceClickListener {

	final EnergyMeterAddFragment fragment;

	PairClickListener(EnergyMeterAddFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		fragment.startPairing();

		return false;
	}

}
