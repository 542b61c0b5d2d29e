/*
 * Schedule request limited to a SwitchDevice. The device and ScheduledAction pass unchanged to
 * ScheduleRequest, and no method of it is overridden.
 */
package nl.daldevio.api.request.device.switches;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.ScheduleRequest;
import nl.daldevio.device.ScheduledAction;
import nl.daldevio.device.SwitchDevice;

/**
 * Schedule request for a switch.
 *
 */
public final class SwitchTimedDevice extends ScheduleRequest {

    public SwitchTimedDevice(Endpoint endpoint, SwitchDevice dev, ScheduledAction sa) {
        super(endpoint, dev, sa);
    }
}
