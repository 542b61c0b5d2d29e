/*
 * Timer request limited to a SomfyDevice. It passes the device and ScheduledAction unchanged to
 * TimerRequest and overrides nothing.
 */
package nl.daldevio.device.somfy;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.TimerRequest;
import nl.daldevio.device.ScheduledAction;
import nl.daldevio.device.SomfyDevice;

/**
 * Timer request for a Somfy device.
 *
 */
public final class SomfyTimedStatusDevice extends TimerRequest {

    public SomfyTimedStatusDevice(Endpoint endpoint, SomfyDevice dev, ScheduledAction sa) {
        super(endpoint, dev, sa);
    }
}
