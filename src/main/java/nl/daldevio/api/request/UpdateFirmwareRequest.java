package nl.daldevio.api.request;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.base.ApiResponse;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request2.ApiRequest;

/**
 * A call to update the internal firmware of the DaldeVio.
 */
public final class UpdateFirmwareRequest extends ApiRequest {

    /**
     * Constructor.
     * 
     * @param endpoint the endpoint of the call.
     */
    public UpdateFirmwareRequest(Endpoint endpoint) {
        super(endpoint);
    }

    @Override
    protected final String buildUrl() {
        // No separator is added here. The path joins the base URL from ApiRequest exactly as that
        // URL stands.
        return super.buildUrl() + "conf/updatefw";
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
    public final void performGet() throws CloudWizardException, DaldeVioException, InvalidResponseException {
        // The response object is built only for its checks and then dropped, because this call
        // returns nothing.
        new ApiResponse(fetchString());
    }
}
