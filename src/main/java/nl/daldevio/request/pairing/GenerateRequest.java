package nl.daldevio.request.pairing;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.LearnMode;
import nl.daldevio.api.request.device.SwitchLearnRequest;

/**
 * Start a device pairing in generate mode.
 *
 * @see nl.daldevio.request.pairing.LearnRequest
 */
public final class GenerateRequest extends SwitchLearnRequest {
    /**
     * Creates a GenerateRequest.
     * @param endpoint
     */
    public GenerateRequest(final Endpoint endpoint) {
        // Differs from LearnRequest only in the mode passed to SwitchLearnRequest.
        super(endpoint, LearnMode.Generate);
    }
}
