/*
 * Moves one Somfy device up, down or stopped. The URL ends in "sf/", the device id and the
 * direction word. performGet fetches and parses the response, then stores the matching
 * BlindCommand on the device. A throwing fetch or parse leaves the stored command unchanged.
 */
package nl.daldevio.device.somfy;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.base.ApiResponse;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request.device.DeviceRequest;
import nl.daldevio.device.SomfyDevice;

/**
 * Somfy movement device.
 *
 */
public final class SomfyMoveDevice extends DeviceRequest {

    /**
     * A null direction makes both buildUrl and performGet throw NullPointerException.
     */
    private SomfyDirection direction;

    public SomfyMoveDevice(Endpoint endpoint, SomfyDevice somfyDevice, SomfyDirection direction) {
        super(endpoint, somfyDevice);
        this.direction = direction;
    }

    @Override
    protected final String buildUrl() {
        // Example: device id 7 with Down gives the base URL followed by "sf/7/down".
        return super.buildUrl() + "sf/" + getDevice2().getDeviceId() + "/" + direction.getValue();
    }

    /**
     * The cast to SomfyDevice holds because the constructor only accepts a SomfyDevice.
     */
    @Override
    public final void performGet() throws CloudWizardException, DaldeVioException, InvalidResponseException {
        // the response is parsed but not kept
        new ApiResponse(fetchString());
        ((SomfyDevice) getDevice2()).setCommand(direction.toCommand());
    }

}
