package nl.daldevio.api.request.device.switches;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.TimerListRequest;
import nl.daldevio.device.SwitchDevice;

/**
 * Gets the list of timers for a specific device.
 *
 */
public final class SwitchSimpleDevice extends TimerListRequest {

    public SwitchSimpleDevice(Endpoint endpoint, SwitchDevice dev) {
        // Passes the device unchanged; all request behaviour comes from TimerListRequest.
        super(endpoint, dev);
    }
}
