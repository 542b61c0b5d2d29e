/*
 * Schedule request limited to a SomfyDevice. It passes the device and ScheduledAction unchanged to
 * ScheduleRequest and overrides nothing.
 */
package nl.daldevio.device.somfy;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.ScheduleRequest;
import nl.daldevio.device.ScheduledAction;
import nl.daldevio.device.SomfyDevice;

/**
 * Schedule request for a Somfy device.
 *
 */
public final class SomfyTimedDevice extends ScheduleRequest {

    public SomfyTimedDevice(Endpoint endpoint, SomfyDevice dev, ScheduledAction sa) {
        super(endpoint, dev, sa);
    }
}
