/*
 * Stores an edited password in the fragment parcel's extra field, re-renders the fragment, and
 * returns true so the preference accepts the value.
 */
package nl.daldevio.android.device.camera;

import com.WazaBe.HoloEverywhere.preference.Preference;

final class PasswordChangeListener2 implements Preference.OnPreferenceChangeListener {
	final CameraAddFragment2 fragment;

	PasswordChangeListener2(CameraAddFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		fragment.getParcel().setExtra((String)newValue);
		fragment.updateProgress();
		return true;
	}
}
