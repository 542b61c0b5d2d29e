package nl.daldevio.api.request.device.switches;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.TimerRequest;
import nl.daldevio.device.ScheduledAction;
import nl.daldevio.device.SwitchDevice;

/**
 * Timer request for a switch.
 *
 */
public final class SwitchTimedStatusDevice extends TimerRequest {

    /**
     * Constructor.
     *
     * @param endpoint
     * @param dev
     * @param timerId
     */
    public SwitchTimedStatusDevice(Endpoint endpoint, SwitchDevice dev, ScheduledAction timerId) {
        // The parameter named timerId is a ScheduledAction, passed on unchanged to TimerRequest.
        super(endpoint, dev, timerId);
    }
}
