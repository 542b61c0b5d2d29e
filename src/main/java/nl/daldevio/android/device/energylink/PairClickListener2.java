/*
 * Starts pairing on its EnergyLinkPairFragment when the pair preference is clicked.
 */
package nl.daldevio.android.device.energylink;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.Preference.OnPreferenceClickListener;

final class PairClickListener2 implements OnPreferenceClickListener {

        final EnergyLinkPairFragment fragment;

        PairClickListener2(EnergyLinkPairFragment fragment) {
                this.fragment = fragment;
        }

        @Override
        public final boolean onPreferenceClick(Preference preference) {
                fragment.startPairing();

                // Returning true tells the preference framework that the click was handled.
                return true;
        }
}
