/*
 * Starts pairing on the settings fragment when the pair preference is clicked, and returns true to
 * mark the click as handled.
 */
package nl.daldevio.android.device.heatlink;

import com.WazaBe.HoloEverywhere.preference.Preference;

final class PairClickListener  implements Preference.OnPreferenceClickListener {
    final HeatLinkPrefsFragment settingsFragment;

    PairClickListener(HeatLinkPrefsFragment fragment) {
        settingsFragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        settingsFragment.startPairing();
        return true;
    }
}
