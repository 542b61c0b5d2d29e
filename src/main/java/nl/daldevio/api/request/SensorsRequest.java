package nl.daldevio.api.request;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.devices.DeviceList;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request2.ApiRequest;

/**
 * A simple call to request a list of the sensors.
 */
public final class SensorsRequest extends ApiRequest {

    /**
     * Constructor.
     *
     * @param endpoint the endpoint of the call.
     */
    public SensorsRequest(Endpoint endpoint) {
        super(endpoint);
    }

    @Override
    protected final String buildUrl() {
        // No separator is added. "get-sensors" joins the base URL as it stands.
        return super.buildUrl() + "get-sensors";
    }

    /**
     * Sends this API call. Calls fetchString() and then interprets the
     * response. Use only if you don't need access to the raw returned
     * string.
     *
     * @return the response in a structured object.
     * @throws CloudWizardException if the CloudWizard itself returned an error.
     * @throws DaldeVioException if the DaldeVio returned an error.
     * @throws InvalidResponseException if the response was invalid or the
     * library does not support it.
     */
    public final DeviceList performGet() throws CloudWizardException, DaldeVioException, InvalidResponseException {
        // The whole sensor list is parsed from the text on every call.
        return new DeviceList(fetchString());
    }
}
