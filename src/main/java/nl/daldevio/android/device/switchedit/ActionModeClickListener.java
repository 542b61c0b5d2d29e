/*
 * Opens a contextual action mode for the clicked preference, always as a Timer item, and stores
 * the mode on the fragment. Returns false.
 */
package nl.daldevio.android.device.switchedit;

import com.WazaBe.HoloEverywhere.preference.Preference;

final class ActionModeClickListener implements Preference.OnPreferenceClickListener {
    final SwitchEditFragment fragment;

    ActionModeClickListener(SwitchEditFragment switchEditFragment) {
        fragment = switchEditFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        fragment.actionMode = fragment.getSherlockActivity().startActionMode(new ActionModeCallback(fragment, preference, ItemKind.Timer));
        return false;
    }
}
