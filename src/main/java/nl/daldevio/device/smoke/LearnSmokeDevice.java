package nl.daldevio.device.smoke;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.LearnMode;
import nl.daldevio.api.request.device.SwitchLearnRequest;

/**
 * Command to start the learning mode for Smoke detectors.
 *
 */
public final class LearnSmokeDevice extends SwitchLearnRequest {

    /**
     * Takes no device; only the endpoint varies, and the mode is always LearnSmoke.
     */
    public LearnSmokeDevice(Endpoint endpoint) {

        super(endpoint, LearnMode.LearnSmoke);
    }
}
