package nl.daldevio.android.device;

import nl.daldevio.device2.Device;

/**
 * Provides device information.
 */
public interface DeviceProvider
{
    /**
     * Provides a device.
     *
     * @return The device, may be <code>null</code>.
     */
    Device getDevice();
}
