/*
 * Checks a new count entered in the S1 preference, writes it into the fragment's parcel and
 * refreshes the displayed values.
 */
package nl.daldevio.android.device.energylink;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.Preference.OnPreferenceChangeListener;

final class S1ChangeListener implements OnPreferenceChangeListener {

        final EnergyLinkPairFragment fragment;

        S1ChangeListener(EnergyLinkPairFragment fragment) {
                this.fragment = fragment;
        }

        @Override
        public final boolean onPreferenceChange(Preference preference, Object newValue) {
                // An empty entry returns false, so the preference keeps its old value. Otherwise
                // the text must parse as an int, and non-numeric text throws
                // NumberFormatException. Entering 0 stores zero, which updateProgress shows as an
                // empty field.
                if (((String) newValue).length() != 0) {
                        fragment.parcel.setCount(Integer.parseInt((String) newValue));
                        fragment.updateProgress();

                        return true;
                }
                return false;
        }
}
