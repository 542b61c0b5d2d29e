/*
 * Forwards a SensorDevice plus code and state strings to EventCodeRequest, which does the URL
 * building and response handling.
 */
package nl.daldevio.api.request.device.sensor;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.EventCodeRequest;
import nl.daldevio.device.SensorDevice;

public final class SensorBasicCommand extends EventCodeRequest
{
    public SensorBasicCommand(Endpoint endpoint, SensorDevice device, String code, String state)
    {
        super(endpoint, device, code, state);
    }
}
