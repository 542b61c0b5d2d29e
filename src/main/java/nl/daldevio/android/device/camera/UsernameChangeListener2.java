/*
 * Stores an edited username in the fragment parcel's note field, re-renders the fragment, and
 * returns true so the preference accepts the value.
 */
package nl.daldevio.android.device.camera;

import com.WazaBe.HoloEverywhere.preference.Preference;

final class UsernameChangeListener2 implements Preference.OnPreferenceChangeListener {
	final CameraAddFragment2 fragment;

	UsernameChangeListener2(CameraAddFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		fragment.getParcel().setNote((String)newValue);
		fragment.updateProgress();
		return true;
	}
}
