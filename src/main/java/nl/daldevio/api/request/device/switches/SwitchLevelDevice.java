/*
 * Removal request for a switch. It adds nothing to RemoveDeviceRequest and only narrows the
 * accepted device type to SwitchDevice.
 */
package nl.daldevio.api.request.device.switches;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.RemoveDeviceRequest;
import nl.daldevio.device.SwitchDevice;

/**
 * Removes a switch.
 *
 */
public final class SwitchLevelDevice extends RemoveDeviceRequest {

    public SwitchLevelDevice(Endpoint endpoint, SwitchDevice deviceId) {
        super(endpoint, deviceId);
    }
}
