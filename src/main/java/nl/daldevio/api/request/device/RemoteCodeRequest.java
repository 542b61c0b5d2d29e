/*
 * Sends a remote code to one device, then passes the reply to ApiResponse and discards the result.
 */
package nl.daldevio.api.request.device;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.base.ApiResponse;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.device2.Device;

public abstract class RemoteCodeRequest extends DeviceRequest {
    private String code;

    public RemoteCodeRequest(Endpoint endpoint, Device device, String code) {
        super(endpoint, device);
        this.code = code;
    }

    @Override
    protected final String buildUrl() {
        // Example: type code T, device ID 2 and code C append T/rc/2/C to the ApiRequest URL; the
        // code is not passed through encodeSpaces.
        return super.buildUrl() + getDevice2().getType().getCode() + "/rc/" + getDevice2().getDeviceId() + "/" + code;
    }

    @Override
    public final void performGet() throws CloudWizardException, DaldeVioException, InvalidResponseException {
        new ApiResponse(fetchString());
    }
}
