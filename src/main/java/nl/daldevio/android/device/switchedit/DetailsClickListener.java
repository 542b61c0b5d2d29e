/*
 * Starts code selection on the fragment when the details preference is clicked. Returns false.
 */
package nl.daldevio.android.device.switchedit;

import com.WazaBe.HoloEverywhere.preference.Preference;

final class DetailsClickListener  implements Preference.OnPreferenceClickListener {
    final SwitchEditFragment fragment;

    DetailsClickListener(SwitchEditFragment switchEditFragment) {
        fragment = switchEditFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        fragment.startCodeSelection();
        return false;
    }
}
