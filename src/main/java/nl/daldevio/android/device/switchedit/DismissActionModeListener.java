/*
 * Closes any action mode the fragment has open when its preference is clicked, returning true to
 * mark the click as handled.
 */
package nl.daldevio.android.device.switchedit;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.Preference.OnPreferenceClickListener;

final class DismissActionModeListener implements OnPreferenceClickListener
{
	final SwitchEditFragment fragment;
	
	DismissActionModeListener(final SwitchEditFragment fragment)
	{
		this.fragment = fragment;
	}
	
    @Override
    public final boolean onPreferenceClick(final Preference arg0)
    {
            fragment.finishActionMode();
            return true;
    }
}
