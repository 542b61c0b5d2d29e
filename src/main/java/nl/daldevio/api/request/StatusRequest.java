package nl.daldevio.api.request;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.devices.StatusResponse;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request2.ApiRequest;

/**
 * A simple call to request the status from the DaldeVio.
 */
public final class StatusRequest extends ApiRequest {

    /**
     * Constructor.
     *
     * @param endpoint the endpoint of the call.
     */
    public StatusRequest(Endpoint endpoint) {
        super(endpoint);
    }

    @Override
    protected final String buildUrl() {
        // No separator is added. "get-status" joins the base URL as it stands.
        return super.buildUrl() + "get-status";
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
    public final StatusResponse performGet() throws CloudWizardException, DaldeVioException, InvalidResponseException {
        // Each call fetches the status again; nothing is cached in this request.
        return new StatusResponse(fetchString());
    }
}
