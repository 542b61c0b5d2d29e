/*
 * Puts a newly chosen time into the preference summary.
 */
package nl.daldevio.android.notification;

import android.annotation.SuppressLint;

import com.WazaBe.HoloEverywhere.preference.Preference;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Set summary on a time change */
final class TimeChangeListener implements Preference.OnPreferenceChangeListener {

	final NotificationEditFragment fragment;

	/** Create new listener with parent fragment */
	TimeChangeListener(NotificationEditFragment parent) {
		fragment = parent;
	}
	
	@SuppressLint("SimpleDateFormat")
	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		// The new value must be a Calendar. Its time is shown on a 24-hour clock whatever the
		// device locale is, so 7:05 PM reads "19:05".
		preference.setSummary(new SimpleDateFormat("HH:mm").format(((Calendar)newValue).getTime()));
		
		// Returning true lets the preference keep the new value.
		return true;
	}
}
