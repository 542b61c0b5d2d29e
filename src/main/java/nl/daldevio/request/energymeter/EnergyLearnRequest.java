package nl.daldevio.request.energymeter;

import nl.daldevio.api.Endpoint;
import nl.daldevio.request.pairing.LearnRequest;

/**
 * Put the base in learn mode so that a new EnergyMeter can be added.
 */
public final class EnergyLearnRequest extends LearnRequest {

    /**
     * Creates a EnergyLearnRequest.
     * @param endpoint
     */
    public EnergyLearnRequest(final Endpoint endpoint) {
        super(endpoint);
    }

    /**
     * Replaces the learn-mode path with "en/learn" under the learn root.
     */
    @Override
    protected final String buildUrl() {
        return super.getBaseUrl() + "en/learn";
    }
}
