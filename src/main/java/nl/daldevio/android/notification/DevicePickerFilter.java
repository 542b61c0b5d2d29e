package nl.daldevio.android.notification;

import android.view.View;

import nl.daldevio.android.device.DeviceFilter;
import nl.daldevio.android.device.DeviceRow;
import nl.daldevio.android.list.rows.ListRow;
import nl.daldevio.android.storage.devices.DeviceType;
import nl.daldevio.device.SensorDevice;
import nl.daldevio.device.SensorType;
import nl.daldevio.model.device.Device;

/** Filter for devices that can be picked for notifications */
final class DevicePickerFilter implements DeviceFilter {

	/** Parent preference */
	final NotificationDevicePickerPreference preference;

	/** Create filter */
	DevicePickerFilter(NotificationDevicePickerPreference pref) {
		preference = pref;
	}

	@Override
	public final boolean isPickable(DeviceType type) {return false;}
	@Override
	public final boolean isSelectable() {return true;}
	@Override
	public final boolean isCheckable() {return false;}
	@Override
	public final boolean isHeaderVisible() {return false;}
	/**
	 * Only the meter types and sensors can be picked; every other device type falls to the default
	 * branch and is rejected.
	 */
	@Override
	public final boolean isPickable(Device device) {

		// Check device type
		switch (device.getType()) {
		case Thermometer:
		case EnergyMeter:
		case WindMeter:
		case UvMeter:
		case RainMeter: return true;
		// Sensor devices are cast to SensorDevice; when the preference is for an action, smoke
		// sensors are excluded and all other sensors stay pickable.
		case Sensor: {
			// Except for smoke detector for action
			if (preference.isForAction() && ((SensorDevice)device).getSensorType() == SensorType.Smoke)
				return false;
			else
				return true;

		}
		default:
			return false;
		}
	}

	@Override
	public final ListRow createItem(Device device, boolean multiSelect) {
		return new DeviceRow(device);
	}

	@Override
	public final View.OnClickListener getClickListener() {
		return null;
	}

}
