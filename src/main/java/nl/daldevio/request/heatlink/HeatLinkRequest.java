package nl.daldevio.request.heatlink;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.RemoveDeviceRequest;
import nl.daldevio.device2.Device;

/**
 * Remove a HeatLink from the base.
 */
public final class HeatLinkRequest extends RemoveDeviceRequest {
    /**
     * Creates a new HeatLinkRequest.
     * @param endpoint
     * @param device
     */
    public HeatLinkRequest(final Endpoint endpoint, final Device device) {
        // Adds nothing to the removal path built by RemoveDeviceRequest.
        super(endpoint, device);
    }
}
