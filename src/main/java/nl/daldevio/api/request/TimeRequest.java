package nl.daldevio.api.request;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.base.ApiResponse;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request2.ApiRequest;

/**
 * A call to set the time of the DaldeVio to the current time, in seconds.
 */
public final class TimeRequest extends ApiRequest {

    /**
     * Constructor.
     *
     * @param endpoint the endpoint of the call.
     */
    public TimeRequest(Endpoint endpoint) {
        super(endpoint);
    }

    @Override
    protected final String buildUrl() {
        // Unix time in whole seconds, taken each time the URL is built, so 12345678 ms becomes
        // 12345. Integer division drops the rest.
        long time = System.currentTimeMillis() / 1000L;
        return super.buildUrl() + "conf/time/" + time;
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
        // Only the checks in the response are wanted; the object itself is discarded.
        new ApiResponse(fetchString());
    }
}
