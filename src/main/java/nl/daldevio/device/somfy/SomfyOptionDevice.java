/*
 * Realtime request limited to a SomfyDevice. It passes the device and ScheduledAction unchanged to
 * RealtimeRequest and overrides nothing.
 */
package nl.daldevio.device.somfy;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.RealtimeRequest;
import nl.daldevio.device.ScheduledAction;
import nl.daldevio.device.SomfyDevice;

/**
 * Realtime request for a Somfy device.
 *
 */
public final class SomfyOptionDevice extends RealtimeRequest {

    public SomfyOptionDevice(Endpoint endpoint, SomfyDevice dev, ScheduledAction sa) {
        super(endpoint, dev, sa);
    }
}
