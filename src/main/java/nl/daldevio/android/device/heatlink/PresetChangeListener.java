/*
 * Stores the chosen preset value in the settings fragment's parcel at a fixed index and refreshes
 * the summaries.
 */
package nl.daldevio.android.device.heatlink;

import com.WazaBe.HoloEverywhere.preference.Preference;

final class PresetChangeListener  implements Preference.OnPreferenceChangeListener {
    final HeatLinkPrefsFragment settingsFragment;
    private final int presetIndex;

    PresetChangeListener(HeatLinkPrefsFragment fragment, int preset) {
        settingsFragment = fragment;
        presetIndex = preset;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // An empty value is rejected with false, so the preference keeps its old value. Otherwise
        // the text is parsed, e.g. "19.5" becomes 19.5.
        if (((String) newValue).length() != 0) {
            settingsFragment.parcel.setValue(presetIndex, Double.parseDouble((String) newValue));
            settingsFragment.updateSummaries();
            return true;
        } else {
            return false;
        }
    }
}
