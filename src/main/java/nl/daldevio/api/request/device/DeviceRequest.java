/*
 * Base for calls about a single device, which holds it for subclasses to read its type code and ID
 * through getDevice2 when building URLs, and makes each subclass define performGet.
 */
package nl.daldevio.api.request.device;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request2.ApiRequest;
import nl.daldevio.device2.Device;

public abstract class DeviceRequest extends ApiRequest
{
    public DeviceRequest(Endpoint endpoint, Device device)
    {
        super(endpoint);
        // Only the reference is stored, so later changes to the device show in URLs built
        // afterwards.
        deviceInternal = device;
    }

    private Device deviceInternal;

    public final Device getDevice2()
    {
        return deviceInternal;
    }

    public abstract void performGet() throws CloudWizardException, DaldeVioException, InvalidResponseException;
}
