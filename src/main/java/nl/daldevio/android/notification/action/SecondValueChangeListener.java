/*
 * Records each new value of the second number picker in the secondValue field of the owning
 * NotificationActionValuePreference; oldVal and the picker argument are ignored.
 */
package nl.daldevio.android.notification.action;

import com.WazaBe.HoloEverywhere.widget.NumberPicker;

final class SecondValueChangeListener implements NumberPicker.OnValueChangeListener
{
	final NotificationActionValuePreference preference;
	
	SecondValueChangeListener(final NotificationActionValuePreference notificationActionValuePreference)
	{
		this.preference = notificationActionValuePreference;
	}
	
	@Override
	public final void onValueChange(final NumberPicker picker, final int oldVal, final int newVal)
	{
		preference.secondValue = newVal;
	}
}
