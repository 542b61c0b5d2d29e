/*
 * Stores a new port in the parcel's threshold field and refreshes the summaries, which also
 * restarts verification; returning true lets the preference keep the value.
 */
package nl.daldevio.android.device.camera;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.Preference.OnPreferenceChangeListener;

final class PortChangeListener implements OnPreferenceChangeListener
{
	final CameraAddFragment fragment;

	PortChangeListener(CameraAddFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue)
	{
		fragment.getParcel().setThreshold((String)newValue);
		fragment.updateSummaries();
		return true;
	}	
}
