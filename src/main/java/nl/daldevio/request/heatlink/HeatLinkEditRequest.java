package nl.daldevio.request.heatlink;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.EditDeviceRequest;
import nl.daldevio.device.HeatLinkDevice;

/**
 * Edit a HeatLink.
 */
public final class HeatLinkEditRequest extends EditDeviceRequest {

    private HeatLinkDevice device;

    /**
     * Constructs a HeatLinkEditRequest. See EditDeviceRequest for more information.
     *
     * @param endpoint endpoint
     * @param device   device to edit
     */
    public HeatLinkEditRequest(final Endpoint endpoint, final HeatLinkDevice device) {
        super(endpoint, device);

        this.device = device;
    }

    /**
     * Example: id 7, serial "s1" and setpoints 19, 20.5, 21 give "hl/edit/7/s1/19.0/20.5/21.0".
     */
    @Override
    protected final String buildUrl() {
        return super.getBaseUrl() +
                "hl/edit/" + device.getDeviceId() +
                "/" + device.getName2() +
                "/" + device.getHistoryValue(0) +
                "/" + device.getHistoryValue(1) +
                "/" + device.getHistoryValue(2);
    }
}
