/*
 * Stores an edited host value in the fragment parcel's description field, re-renders the fragment,
 * and returns true so the preference accepts the value.
 */
package nl.daldevio.android.device.camera;

import com.WazaBe.HoloEverywhere.preference.Preference;

final class IpAddressChangeListener2 implements Preference.OnPreferenceChangeListener {
	final CameraAddFragment2 fragment;

	IpAddressChangeListener2(CameraAddFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		fragment.getParcel().setDescription((String)newValue);
		fragment.updateProgress();
		return true;
	}
}
