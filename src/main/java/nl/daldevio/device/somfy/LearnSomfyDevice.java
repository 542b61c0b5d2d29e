package nl.daldevio.device.somfy;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.LearnMode;
import nl.daldevio.api.request.device.SwitchLearnRequest;

/**
 * Command to start the learning mode for a Somfy device.
 *
 */
public final class LearnSomfyDevice extends SwitchLearnRequest {

    public LearnSomfyDevice(Endpoint endpoint) {

        // Takes no device; only the endpoint varies, and the mode is always LearnSomfy.
        super(endpoint, LearnMode.LearnSomfy);
    }
}
