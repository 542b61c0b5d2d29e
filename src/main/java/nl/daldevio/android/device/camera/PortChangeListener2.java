/*
 * Stores an edited port string in the fragment parcel's threshold field, re-renders the fragment,
 * and returns true so the preference accepts the value.
 */
package nl.daldevio.android.device.camera;

import com.WazaBe.HoloEverywhere.preference.Preference;

final class PortChangeListener2 implements Preference.OnPreferenceChangeListener {
	final CameraAddFragment2 fragment;

	PortChangeListener2(CameraAddFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		fragment.getParcel().setThreshold((String)newValue);
		fragment.updateProgress();
		return true;
	}
}
