package nl.daldevio.api.request.device.energymeter;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.RemoveDeviceRequest;
import nl.daldevio.device2.Device;

/**
 * Remove a EnergyMeter from the base.
 */
public final class EnergyMeterRequest extends RemoveDeviceRequest {
    /**
     * Constructs the EnergyMeterRequest.
     * @param endpoint
     * @param device
     */
    public EnergyMeterRequest(final Endpoint endpoint, final Device device) {
        // Adds nothing to the removal path built by RemoveDeviceRequest.
        super(endpoint, device);
    }
}
