/*
 * Sends a fixed action code to one device, then passes the reply to ApiResponse and discards the
 * result.
 */
package nl.daldevio.api.request.device;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.base.ApiResponse;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.device2.Device;

public abstract class ActionCodeRequest extends DeviceRequest
{
    private String code;

    public ActionCodeRequest(Endpoint endpoint, Device device, String code) {
        super(endpoint, device);
        this.code = code;
    }

    @Override
    protected final String buildUrl()
    {
        // Example: type code T, device ID 7 and code C append T/ac/7/C to the ApiRequest URL; the
        // code is inserted as given, without encodeSpaces.
        return super.buildUrl() + getDevice2().getType().getCode() + "/ac/" + getDevice2().getDeviceId() + "/" + code;
    }

    @Override
    public final void performGet() throws CloudWizardException, DaldeVioException, InvalidResponseException {
        new ApiResponse(fetchString());
    }
}
