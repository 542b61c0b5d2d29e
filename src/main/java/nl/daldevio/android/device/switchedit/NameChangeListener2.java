/*
 * Checks a new name from the name field and, if it is non-empty, stores it in the fragment's
 * parcel and refreshes the field's text and summary.
 */
package nl.daldevio.android.device.switchedit;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.Preference.OnPreferenceChangeListener;

final class NameChangeListener2 implements OnPreferenceChangeListener
{
	final SwitchEditFragment fragment;
	
	NameChangeListener2(final SwitchEditFragment fragment)
	{
		this.fragment = fragment;
	}
	
    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object newValue)
    {
            String newName = (String) newValue;
            // Returning false rejects an empty name and leaves the parcel unchanged.
            if (newName.length() == 0) {
                    return false;
            }

            fragment.getParcel().setName(newName);
            fragment.refreshName();
            return true;
    }
}
