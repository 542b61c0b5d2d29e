package nl.daldevio.api.request;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.devices.VersionResponse;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request2.HttpRequest2;

/**
 * A handshake call to the DaldeVio, which returns a version response.
 */
public final class HandshakeRequest extends HttpRequest2 {

    /**
     * These values make the URL path end in "handshake/android/2/4".
     */
    private int majorVersion = 2;
    private int minorVersion = 4;

    /**
     * Constructor.
     *
     * @param endpoint the endpoint of the call.
     */
    public HandshakeRequest(Endpoint endpoint) {
        super(endpoint);
    }

    @Override
    protected final String buildUrl() {
        // No separator is added. The version path joins the base URL as it stands.
        return super.buildUrl() + "handshake/android/" + majorVersion + "/" + minorVersion;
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
    public final VersionResponse performGet() throws CloudWizardException, DaldeVioException, InvalidResponseException {
        // The raw text is parsed into a VersionResponse; parsing errors surface as the declared
        // exceptions.
        return new VersionResponse(fetchString());
    }
}
