/*
 * Checks a new offset entered in the S2 preference, writes it into the fragment's parcel and
 * refreshes the displayed values.
 */
package nl.daldevio.android.device.energylink;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.Preference.OnPreferenceChangeListener;

final class S2ChangeListener implements OnPreferenceChangeListener {

        final EnergyLinkPairFragment fragment;

        S2ChangeListener(EnergyLinkPairFragment fragment) {
                this.fragment = fragment;
        }

        @Override
        public final boolean onPreferenceChange(Preference preference, Object newValue) {
                // Empty text is rejected with false and the stored value stays. Anything else goes
                // to Integer.parseInt, which throws on non-numeric text.
                if (((String) newValue).length() == 0) {
                        return false;
                }

                fragment.parcel.setOffset(Integer.parseInt((String) newValue));
                fragment.updateProgress();

                // Returning true lets the preference keep the new text.
                return true;
        }
}
