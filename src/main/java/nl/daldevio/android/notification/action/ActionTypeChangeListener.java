/*
 * Handles a new choice in the action-type list: updates its summary, stores the parsed value in
 * the fragment's action and rebuilds the behavior preferences.
 */
package nl.daldevio.android.notification.action;

import com.WazaBe.HoloEverywhere.preference.ListPreference;
import com.WazaBe.HoloEverywhere.preference.Preference;

final class ActionTypeChangeListener implements Preference.OnPreferenceChangeListener
{
	final NotificationActionFragment fragment;
	
	ActionTypeChangeListener(final NotificationActionFragment notificationActionFragment)
	{
		this.fragment = notificationActionFragment;
	}
	
	@Override
	public final boolean onPreferenceChange(final Preference preference, final Object newValue)
	{
		NotificationActionFragment.updateSummary((ListPreference) preference, (String) newValue);
		int value = Integer.parseInt((String) newValue);
		// Choosing "on" keeps an existing dim level above 1
		if (fragment.action.getValue() <= 1 || value != 1)
		{
			// With 50 stored, choosing "1" leaves 50 in place; choosing "0" stores 0.
			fragment.action.setValue(value);
		}
		fragment.updateBehaviorPreferences();
		return true;
	}
}
