/*
 * Passes the value preference's new "Direction id" string to the provider, which recomputes its
 * event type and threshold. The change is always accepted.
 */
package nl.daldevio.android.notification.alerts.events;

import com.WazaBe.HoloEverywhere.preference.Preference;

final class EventValueChangeListener implements Preference.OnPreferenceChangeListener {
	final EventWithValueProvider owner;

	EventValueChangeListener(EventWithValueProvider owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		owner.updateValue(newValue);
		return true;
	}
}
