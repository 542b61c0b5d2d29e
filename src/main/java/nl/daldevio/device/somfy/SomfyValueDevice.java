/*
 * Edit request for a Somfy device. It passes the device unchanged to EditDeviceRequest and, unlike
 * the switch edit, adds no URL segment.
 */
package nl.daldevio.device.somfy;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.EditDeviceRequest;
import nl.daldevio.device.SomfyDevice;

/**
 * Edits a Somfy device.
 *
 */
public final class SomfyValueDevice extends EditDeviceRequest {

    public SomfyValueDevice(Endpoint endpoint, SomfyDevice somfyDevice) {
        super(endpoint, somfyDevice);
    }
}
