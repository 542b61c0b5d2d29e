package nl.daldevio.request.energylink;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.EditDeviceRequest;
import nl.daldevio.device.EnergyLinkDevice;

/**
 * Edit an EnergyLink.
 */
public final class EnergyLinkEditRequest extends EditDeviceRequest {

    private EnergyLinkDevice device;

    /**
     * Constructs an EnergyLinkEditRequest. See EditDeviceRequest for more information.
     *
     * @param endpoint endpoint
     * @param device   device to edit
     */
    public EnergyLinkEditRequest(final Endpoint endpoint, final EnergyLinkDevice device) {
        super(endpoint, device);

        this.device = device;
    }

    /**
     * Reads slot 1 as channel, slot 2 as PAN ID and the label as key. The order matches
     * EnergyLinkDevice.createDevice. Uses the edit link root, not the edit root.
     */
    @Override
    protected final String buildUrl() {

        return super.getBaseUrl() +
                "el/edit/" + device.getDeviceId() +
                "/" + device.getIntValue(1) +
                "/" + device.getIntValue(2) +
                "/" + device.getLabel();
    }
}
