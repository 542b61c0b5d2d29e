/*
 * Sends an on or off command for one switch, then records the new state on the device object.
 * performGet fetches the URL and parses the reply as an ApiResponse before calling setState. If
 * the fetch or the parse throws, the stored state stays as it was.
 */
package nl.daldevio.api.request.device.switches;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.base.ApiResponse;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request.device.DeviceRequest;
import nl.daldevio.device.SwitchDevice;

/**
 * Switch command.
 *
 */
public final class SwitchToggleDevice extends DeviceRequest {

    /**
     * Wanted state: true sends and stores "on", false sends and stores "off".
     */
    private boolean on;

    public SwitchToggleDevice(Endpoint endpoint, SwitchDevice d, boolean on) {

        super(endpoint, d);
        this.on = on;
    }

    @Override
    protected final String buildUrl() {
        // Example: for type code c, device id 3 and on true, this yields the base URL followed by
        // c + "/3/on". No separator is added between the base and the type code.
        return super.buildUrl() + getDevice2().getType().getCode() + "/" + getDevice2().getDeviceId() + "/" + (on ? "on" : "off");
    }

    /**
     * The cast to SwitchDevice holds because the constructor only accepts a SwitchDevice.
     */
    @Override
    public final void performGet() throws CloudWizardException, DaldeVioException, InvalidResponseException {
        // the response is parsed but not kept
        new ApiResponse(fetchString());
        ((SwitchDevice) getDevice2()).setState(on ? "on" : "off");
    }
}
