/*
 * Event code request limited to a SomfyDevice. It passes the device, label and code unchanged to
 * EventCodeRequest and overrides nothing.
 */
package nl.daldevio.device.somfy;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.EventCodeRequest;
import nl.daldevio.device.SomfyDevice;

/**
 * Event code request for a Somfy device.
 *
 */
public final class SomfyPairingDevice extends EventCodeRequest {

    public SomfyPairingDevice(Endpoint endpoint, SomfyDevice somfyDevice, String label, String code) {
        super(endpoint, somfyDevice, label, code);
    }
}
