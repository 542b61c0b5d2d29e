/*
 * Records each new value of the first number picker in the firstValue field of the owning
 * NotificationActionValuePreference; oldVal and the picker argument are ignored.
 */
package nl.daldevio.android.notification.action;

import com.WazaBe.HoloEverywhere.widget.NumberPicker;

final class FirstValueChangeListener implements NumberPicker.OnValueChangeListener
{
	final NotificationActionValuePreference preference;
	
	FirstValueChangeListener(final NotificationActionValuePreference notificationActionValuePreference)
	{
		this.preference = notificationActionValuePreference;
	}
	
	@Override
	public final void onValueChange(final NumberPicker picker, final int oldVal, final int newVal)
	{
		preference.firstValue = newVal;
	}
}
