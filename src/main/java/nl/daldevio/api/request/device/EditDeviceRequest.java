package nl.daldevio.api.request.device;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.base.ApiResponse;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.device2.Device;

/**
 * A call to edit the name and favorite value of a device.
 */
public abstract class EditDeviceRequest extends DeviceRequest
{
    /**
     * Constructor.
     *
     * @param endpoint the endpoint of the call.
     * @param device the device of the call.
     */
    public EditDeviceRequest(Endpoint endpoint, Device device) {
        super(endpoint, device);
        // Limits this request to a single attempt from the moment it is constructed.
        setRetryCount(1);
    }

    protected final String getBaseUrl()
    {
        return super.buildUrl();
    }
    
    /**
     * The edit path without the favorite flag: ID 3 named "Hall" gives "<type code>/edit/3/Hall".
     * Subclasses can reuse this prefix.
     */
    protected String buildEditUrl()
    {
        return super.buildUrl() + getDevice2().getType().getCode() + "/edit/" + getDevice2().getDeviceId() + "/" + encodeSpaces(getDevice2().getName());
    }
    
    @Override
    protected String buildUrl()
    {
        // Appends "yes" or "no" for the favorite flag, e.g. ".../edit/3/Hall/yes".
        return buildEditUrl() + "/" + (getDevice2().isFavorite() ? "yes" : "no");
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
    public void performGet() throws CloudWizardException, DaldeVioException, InvalidResponseException
    {
        new ApiResponse(fetchString());
    }
}
