package nl.daldevio.request.energylink;

import nl.daldevio.api.Endpoint;
import nl.daldevio.request.pairing.LearnRequest;

/**
 * Put the base in learn mode so that a new EnergyLink device can be added.
 */
public final class EnergyLinkPairRequest extends LearnRequest {
    /**
     * Create a EnergyLinkPairRequest.
     * @param endpoint
     */
    public EnergyLinkPairRequest(final Endpoint endpoint) {
        super(endpoint);
    }

    /**
     * Replaces the learn-mode path with "el/pair" under the learn root.
     */
    @Override
    protected final String buildUrl() {
        return super.getBaseUrl() + "el/pair";
    }
}
