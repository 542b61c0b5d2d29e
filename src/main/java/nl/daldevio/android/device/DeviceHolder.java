package nl.daldevio.android.device;

import nl.daldevio.device2.Device;

/**
 * Interface for a row with a single device.
 */
public interface DeviceHolder {
	/**
	 * Gets the device handled by the row.
	 *
	 * @return the device
	 */
	Device getDevice();
}
