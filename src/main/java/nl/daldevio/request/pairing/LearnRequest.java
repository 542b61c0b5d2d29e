package nl.daldevio.request.pairing;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.LearnMode;
import nl.daldevio.api.request.device.SwitchLearnRequest;

/**
 * Start device pairing in learn mode.
 */
public class LearnRequest extends SwitchLearnRequest {

    /**
     * Creates a LearnRequest.
     * @param endpoint
     */
    public LearnRequest(final Endpoint endpoint) {
        // Not final, because the EnergyMeter, EnergyLink and HeatLink pairing requests extend it.
        super(endpoint, LearnMode.Learn);
    }
}
