/*
 * Starts an action mode for a clicked code row and stores it in the fragment's actionMode field,
 * where finishActionMode can later close it.
 */
package nl.daldevio.android.device.switchedit;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.Preference.OnPreferenceClickListener;

final class CodeClickListener2 implements OnPreferenceClickListener {

	final SwitchEditFragment fragment;
	
	CodeClickListener2(final SwitchEditFragment fragment)
	{
		this.fragment = fragment;
	}
	
    @Override
    public final boolean onPreferenceClick(final Preference preference) {
    	fragment.actionMode = fragment.getSherlockActivity().startActionMode(new ActionModeCallback(fragment, preference, ItemKind.Code));
        // Reports the click as not handled.
        return false;
    }
}
