/*
 * Reacts to a device chosen in the picker. A null choice closes the activity; any other choice
 * creates or updates the fragment's action to target that device and rebuilds the behavior
 * preferences.
 */
package nl.daldevio.android.notification.action;

import com.WazaBe.HoloEverywhere.preference.Preference;

import nl.daldevio.android.notification.NotificationCenter;
import nl.daldevio.device.DeviceType;
import nl.daldevio.device2.Device;
import nl.daldevio.model.Action;

final class DeviceChangeListener implements Preference.OnPreferenceChangeListener
{
	final NotificationActionFragment fragment;
	
	DeviceChangeListener(final NotificationActionFragment notificationActionFragment)
	{
		this.fragment = notificationActionFragment;
	}
	
	@Override
	public final boolean onPreferenceChange(final Preference preference, final Object newValue)
	{
		if (newValue == null)
		{
			// With no device there is nothing to edit, so the activity finishes without setting a
			// result.
			fragment.getActivity().finish();
		}
		else
		{
			Device device = (Device) newValue;
			boolean keepValue = false;
			if (fragment.action == null)
			{
				fragment.action = new NotificationActionParcel(new Action());
			}
			else
			{
				Device oldDevice = NotificationCenter.createDeviceFromAction(fragment.action);
				// The value is kept only when the type is unchanged, so moving between two dimmers
				// preserves a dim level of 70.
				if (oldDevice.getType() == device.getType())
				{
					keepValue = true;
				}
			}
			fragment.action.setActionType(device.getType());
			fragment.action.setSensorId(device.getDeviceId());
			if (!keepValue)
			{
				// A new dimmer starts at 50 and every other type at 1; updateBehaviorPreferences
				// shows any dimmer value above 1 as on.
				if (device.getType() == DeviceType.Dimmer)
				{
					fragment.action.setValue(50);
				}
				else
				{
					fragment.action.setValue(1);
				}
			}
			fragment.updateBehaviorPreferences();
		}
		return true;
	}
}
