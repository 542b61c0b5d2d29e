/*
 * Copies the seek bar's dim level into the fragment's action and rebuilds the behavior
 * preferences.
 */
package nl.daldevio.android.notification.action;

import com.WazaBe.HoloEverywhere.preference.Preference;

import nl.daldevio.android.preference.SeekBarPreference;

final class DimLevelChangeListener implements Preference.OnPreferenceChangeListener
{
	final NotificationActionFragment fragment;
	
	DimLevelChangeListener(final NotificationActionFragment notificationActionFragment)
	{
		this.fragment = notificationActionFragment;
	}
	
	@Override
	public final boolean onPreferenceChange(final Preference preference, final Object newValue)
	{
		// The level goes into the same value field that the action-type list sets to 0 or 1.
		fragment.action.setValue(((SeekBarPreference) preference).getValue());
		fragment.updateBehaviorPreferences();
		return true;
	}
}
