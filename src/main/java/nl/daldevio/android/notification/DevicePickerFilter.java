/*
 * Decides which devices the notification device picker lists and how they are shown. The list is
 * flat and ungrouped, has no summary row, and shows each accepted device as a plain DeviceRow.
 * Meter devices and sensors are accepted, but smoke sensors are left out when the owning
 * preference is for an action.
 */
package nl.daldevio.android.notification;

import android.view.View;

import nl.daldevio.android.device.DeviceFilter;
import nl.daldevio.android.device.DeviceRow;
import nl.daldevio.android.list.rows.ListRow;
import nl.daldevio.android.storage.devices.DeviceType;
import nl.daldevio.device.SensorDevice;
import nl.daldevio.device.SensorType;
import nl.daldevio.device2.Device;

/** Filter for devices that can be picked for notifications */
final class DevicePickerFilter implements DeviceFilter {

	/** Parent preference */
	final NotificationDevicePickerPreference preference;

	/** Create filter */
	DevicePickerFilter(NotificationDevicePickerPreference pref) {
		preference = pref;
	}

	@Override
	public final boolean isCollapsed(DeviceType type) {return false;}
	@Override
	public final boolean includesUnmatched() {return true;}
	@Override
	public final boolean hasSummaryRow() {return false;}
	@Override
	public final boolean isGrouped() {return false;}
	@Override
	public final boolean accepts(Device device) {

		// Check device type
		switch (device.getType()) {
		case Thermometer:
		case EnergyMeter:
		case WindMeter:
		case UvMeter:
		case RainMeter: return true;
		// A Sensor device is cast to SensorDevice. A smoke sensor is rejected only when the
		// preference is for an action, so it can still be picked for a plain notification.
		case Sensor: {
			// Except for smoke detector for action
			if (preference.isForAction() && ((SensorDevice)device).getSensorType() == SensorType.Smoke)
				return false;
			else
				return true;

		}
		// Every device type not listed above is rejected.
		default:
			return false;
		}
	}

	@Override
	public final ListRow createRow(Device device, boolean multiSelect) {
		return new DeviceRow(device);
	}

	@Override
	public final View.OnClickListener getClickListener() {
		return null;
	}

}
