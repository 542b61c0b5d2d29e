package nl.daldevio.request.energylink;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.RemoveDeviceRequest;
import nl.daldevio.device2.Device;

/**
 * Remove an EnergyLink from the base.
 */
public final class EnergyLinkRequest extends RemoveDeviceRequest {

    /**
     * Creates a new EnergyLinkRequest.
     * @param endpoint
     * @param device
     */
    public EnergyLinkRequest(final Endpoint endpoint, final Device device) {
        // Adds nothing to the removal path built by RemoveDeviceRequest.
        super(endpoint, device);
    }
}
