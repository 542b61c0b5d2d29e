/*
 * Stores a new IP address in the add-camera parcel's description and refreshes the summaries,
 * which also restarts verification; returning true lets the preference keep the value.
 */
package nl.daldevio.android.device.camera;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.Preference.OnPreferenceChangeListener;

final class IpAddressChangeListener implements OnPreferenceChangeListener
{
	final CameraAddFragment fragment;

	IpAddressChangeListener(CameraAddFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue)
	{
		fragment.getParcel().setDescription((String)newValue);
		fragment.updateSummaries();
		return true;
	}	
}
