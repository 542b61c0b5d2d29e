package nl.daldevio.request.heatlink;

import nl.daldevio.api.Endpoint;
import nl.daldevio.request.pairing.LearnRequest;

/**
 * Put the base in learn mode so that a new HeatLink device can be added.
 */
public final class HeatLinkPairRequest extends LearnRequest {

    /**
     * Constructs a HeatLinkPairRequest.
     * @param endpoint
     */
    public HeatLinkPairRequest(final Endpoint endpoint) {
        super(endpoint);
    }

    /**
     * Replaces the learn-mode path with "hl/pair" under the learn root.
     */
    @Override
    protected final String buildUrl() {
        return super.getBaseUrl() + "hl/pair";
    }
}
