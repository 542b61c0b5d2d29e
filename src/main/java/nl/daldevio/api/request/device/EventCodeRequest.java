/*
 * Sends an event code with a state to one device, then passes the reply to ApiResponse and
 * discards the result.
 */
package nl.daldevio.api.request.device;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.base.ApiResponse;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.device2.Device;

public abstract class EventCodeRequest extends DeviceRequest {

    private String code;
    private String state;

    public EventCodeRequest(Endpoint endpoint, Device device, String code, String state)
    {
        super(endpoint, device);
        this.code = code;
        this.state = state;
    }

    @Override
    protected final String buildUrl()
    {
        // Example: type code T, device ID 5, code C and state S append T/ec/5/C/S to the
        // ApiRequest URL; neither code nor state goes through encodeSpaces.
        return super.buildUrl() + getDevice2().getType().getCode() + "/ec/" + getDevice2().getDeviceId() + "/" + code + "/" + state;
    }

    @Override
    public final void performGet() throws CloudWizardException, DaldeVioException, InvalidResponseException {
        new ApiResponse(fetchString());
    }
}
