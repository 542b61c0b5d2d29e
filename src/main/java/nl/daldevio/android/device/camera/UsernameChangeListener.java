/*
 * Stores a new username in the parcel's note field and refreshes the summaries, which also
 * restarts verification; returning true lets the preference keep the value.
 */
package nl.daldevio.android.device.camera;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.Preference.OnPreferenceChangeListener;

final class UsernameChangeListener implements OnPreferenceChangeListener
{
	final CameraAddFragment fragment;

	UsernameChangeListener(CameraAddFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue)
	{
		fragment.getParcel().setNote((String) newValue);
		fragment.updateSummaries();
		return true;
	}	
}
