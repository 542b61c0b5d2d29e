/*
 * Asks one device for its codes, reads the reply as a NameListResponse and keeps the names for
 * getCodes to return.
 */
package nl.daldevio.api.request.device;

import java.util.List;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.devices.NameListResponse;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.device2.Device;

public abstract class GetCodesRequest extends DeviceRequest
{
    /**
     * Stays null until performGet completes.
     */
    private List<String> codes;
    
    public GetCodesRequest(Endpoint endpoint, Device device)
    {
        super(endpoint, device);
    }

    @Override
    protected final String buildUrl()
    {
        // Example: type code T and device ID 4 append T/get/4/codes to the ApiRequest URL.
        return super.buildUrl() + getDevice2().getType().getCode() + "/get/" + getDevice2().getDeviceId() + "/codes";
    }

    @Override
    public final void performGet() throws CloudWizardException, DaldeVioException, InvalidResponseException {
        codes = new NameListResponse(fetchString()).getNames();
    }

    /**
     * Returns the stored list itself, so callers share it.
     */
    public final List<String> getCodes() {
        return codes;
    }
}
