/*
 * Stores the chosen off time in minutes, parsed from the list entry value, in the fragment's
 * action and rebuilds the behavior preferences so the summary follows.
 */
package nl.daldevio.android.notification.action;

import com.WazaBe.HoloEverywhere.preference.Preference;

final class OffTimeChangeListener implements Preference.OnPreferenceChangeListener
{
	final NotificationActionFragment fragment;
	
	OffTimeChangeListener(final NotificationActionFragment notificationActionFragment)
	{
		this.fragment = notificationActionFragment;
	}
	
	@Override
	public final boolean onPreferenceChange(final Preference preference, final Object newValue)
	{
		fragment.action.setOffTime(Integer.parseInt((String) newValue));
		fragment.updateBehaviorPreferences();
		return true;
	}
}
