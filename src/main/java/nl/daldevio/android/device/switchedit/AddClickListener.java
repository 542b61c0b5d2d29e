/*
 * Starts adding a new timer when the add preference is clicked. Returns false.
 */
package nl.daldevio.android.device.switchedit;

import com.WazaBe.HoloEverywhere.preference.Preference;

final class AddClickListener implements Preference.OnPreferenceClickListener {
    final SwitchEditFragment fragment;

    AddClickListener(SwitchEditFragment switchEditFragment) {
        fragment = switchEditFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        fragment.startTimerAdd();
        return false;
    }
}
