package nl.daldevio.api.request.device;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.base.ApiResponse;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.device2.Device;

/**
 * A call to remove a device from the DaldeVio.
 */
public abstract class RemoveDeviceRequest extends DeviceRequest
{
    private Device removed;

    /**
     * Constructor.
     *
     * @param endpoint the endpoint of the call.
     * @param device the device to remove.
     */
    public RemoveDeviceRequest(Endpoint endpoint, Device device) {
        super(endpoint, device);
        // The same device that getDevice2() returns; the URL reads its type and ID from here.
        removed = device;
    }
    
    @Override
    protected final String buildUrl()
    {
        // ID 7 gives "<type code>/remove/7".
        return super.buildUrl() + removed.getType().getCode() + "/remove/" + removed.getDeviceId();
    }
    
    /**
     * Sends this API call. Calls fetchString() and then interprets the
     * response. Use only if you don't need access to the raw returned
     * string.
     *
     * @throws CloudWizardException if the CloudWizard itself returned an error.
     * @throws DaldeVioException if the DaldeVio returned an error.
     * @throws InvalidResponseException if the response was invalid or the
     * library does not support it.
     */
    @Override
    public final void performGet() throws CloudWizardException, DaldeVioException, InvalidResponseException {
        // The response object is built only for its checks and then dropped.
        new ApiResponse(fetchString());
    }
}
