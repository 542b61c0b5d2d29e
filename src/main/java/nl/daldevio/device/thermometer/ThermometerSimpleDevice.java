/*
 * Removal request for a thermometer. Its constructor accepts any Device, not a narrower type, and
 * passes it unchanged to RemoveDeviceRequest.
 */
package nl.daldevio.device.thermometer;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.RemoveDeviceRequest;
import nl.daldevio.device2.Device;

/**
 * Removes a thermometer device.
 *
 */
public final class ThermometerSimpleDevice extends RemoveDeviceRequest {

    public ThermometerSimpleDevice(Endpoint endpoint, Device thermometerDevice) {
        super(endpoint, thermometerDevice);
    }
}
