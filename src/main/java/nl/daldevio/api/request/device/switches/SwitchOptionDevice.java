/*
 * Realtime request limited to a SwitchDevice. The device and ScheduledAction pass unchanged to
 * RealtimeRequest, and no method of it is overridden.
 */
package nl.daldevio.api.request.device.switches;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.RealtimeRequest;
import nl.daldevio.device.ScheduledAction;
import nl.daldevio.device.SwitchDevice;

/**
 * Realtime request for a switch.
 *
 */
public final class SwitchOptionDevice extends RealtimeRequest {

    public SwitchOptionDevice(Endpoint endpoint, SwitchDevice dev, ScheduledAction sa) {
        super(endpoint, dev, sa);
    }
}
