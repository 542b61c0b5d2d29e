/*
 * Removal request for a Somfy device. It adds nothing to RemoveDeviceRequest beyond narrowing the
 * device type to SomfyDevice.
 */
package nl.daldevio.device.somfy;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.RemoveDeviceRequest;
import nl.daldevio.device.SomfyDevice;

/**
 * Removes a Somfy device.
 *
 */
public final class SomfyLevelDevice extends RemoveDeviceRequest {

    public SomfyLevelDevice(Endpoint endpoint, SomfyDevice somfyDevice) {
        super(endpoint, somfyDevice);
    }
}
