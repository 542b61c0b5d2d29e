package nl.daldevio.device.somfy;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.TimerListRequest;
import nl.daldevio.device.SomfyDevice;

/**
 * Gets the timers for a Somfy device.
 *
 */
public final class SomfySimpleDevice extends TimerListRequest {

    public SomfySimpleDevice(Endpoint endpoint, SomfyDevice dev) {
        // Passes the device unchanged; all request behaviour comes from TimerListRequest.
        super(endpoint, dev);
    }
}
