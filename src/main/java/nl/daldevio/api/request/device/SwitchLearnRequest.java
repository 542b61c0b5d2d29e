package nl.daldevio.api.request.device;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.devices.PairingResponse;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request2.ApiRequest;

/**
 * A call to learn or generate a code for a switch, a Somfy device or a
 * smoke detector.
 */
public abstract class SwitchLearnRequest extends ApiRequest
{
    private LearnMode mode;

    public SwitchLearnRequest(Endpoint endpoint, LearnMode mode) {
        super(endpoint);
        this.mode = mode;
    }

    /**
     * Gives subclasses the plain base URL, because buildUrl here already adds the mode path.
     */
    protected final String getBaseUrl() {
        return super.buildUrl();
    }
    
    @Override
    protected String buildUrl() {
        // Any mode not matched below, meaning GenerateSomfy or a null mode, falls through to
        // "sf/generate".
        if (mode == LearnMode.Learn) {
            return super.buildUrl() + "sw/learn";
        }
        else if (mode == LearnMode.Generate) {
            return super.buildUrl() + "sw/generatekaku";
        }
        else if (mode == LearnMode.LearnSomfy) {
            return super.buildUrl() + "sf/learn";
        }
        else if (mode == LearnMode.LearnSmoke) {
            return super.buildUrl() + "kks/smokelearn";
        }
        else {
            return super.buildUrl() + "sf/generate";
        }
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
    public final PairingResponse performPairing() throws CloudWizardException, DaldeVioException, InvalidResponseException {
        // Set on every pairing call before fetching: one attempt only, with a socket timeout of
        // 15000 ms (15 seconds).
        setRetryCount(1);
        setSocketTimeout(15000);
        return new PairingResponse(fetchString());
    }
}
