package nl.daldevio.request.heatlink;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request.device.DeviceRequest;
import nl.daldevio.api.base.ApiResponse;
import nl.daldevio.device.HeatLinkDevice;

/**
 * Change the target heat for a room. After a successful request the target and override are
 * stored on the given device.
 */
public final class HeatSetTargetRequest extends DeviceRequest {

    private double target;
    private int override;
    /**
     * Kept with its HeatLink type so that performGet can write the new values back.
     */
    private HeatLinkDevice device;

    /**
     * Constructs a HeatSetTargetRequest. See DeviceRequest for more information.
     *
     * @param endpoint    endpoint
     * @param device      device to edit
     * @param target      target temperature
     * @param overrideDay override value, 0 for none
     */
    public HeatSetTargetRequest(final Endpoint endpoint, final HeatLinkDevice device, double target, int overrideDay) {
        super(endpoint, device);

        this.device = device;
        this.target = target;
        this.override = overrideDay;
    }

    /**
     * Example: device 7, target 21.5 and override 0 give "hl/7/settarget/21.5/0".
     */
    @Override
    protected final String buildUrl() {
        return super.buildUrl() +
                "hl/" + device.getDeviceId() +
                "/settarget/" + target +
                "/" + override;
    }

    @Override
    public final void performGet() throws CloudWizardException, DaldeVioException, InvalidResponseException {
        // The device is updated only after fetching and parsing return without an exception, so a
        // failed request leaves it unchanged.
        new ApiResponse(fetchString());

        device.setMaxSetpoint(target);
        // An override of 0 clears the mode to null. Any other value is stored as the mode.
        device.setMode(override == 0 ? null : override);
    }
}
