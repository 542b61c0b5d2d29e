/*
 * Stores a new password in the parcel's extra field and refreshes the summaries, which also
 * restarts verification; returning true lets the preference keep the value.
 */
package nl.daldevio.android.device.camera;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.Preference.OnPreferenceChangeListener;

final class PasswordChangeListener implements OnPreferenceChangeListener
{
	final CameraAddFragment fragment;

	PasswordChangeListener(CameraAddFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue)
	{
		fragment.getParcel().setExtra((String)newValue);
		fragment.updateSummaries();
		return true;
	}	
}
