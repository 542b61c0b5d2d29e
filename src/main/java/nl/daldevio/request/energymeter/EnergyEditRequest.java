/*
 * Builds an energy meter edit URL by appending the device's power unit and energy unit to the edit
 * URL from EditDeviceRequest.
 */
package nl.daldevio.request.energymeter;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.EditDeviceRequest;
import nl.daldevio.device.EnergyMeterDevice;

/**
 * Edit an EnergyMeter.
 */
public final class EnergyEditRequest extends EditDeviceRequest {

    private EnergyMeterDevice device;

    /**
     * Create a new EnergyEditRequest.
     * @param endpoint
     * @param device
     */
    public EnergyEditRequest(final Endpoint endpoint, final EnergyMeterDevice device) {
        super(endpoint, device);

        this.device = device;
    }

    @Override
    protected final String buildUrl() {
        // For example, units "a" and "b" give the edit URL plus "/a/b". Neither unit is encoded,
        // so a slash in either adds a path segment.
        return super.buildEditUrl() +
                "/" + device.getPowerUnit() +
                "/" + device.getEnergyUnit();
    }
}
