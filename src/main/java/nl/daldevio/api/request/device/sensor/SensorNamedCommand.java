/*
 * Passes a SensorDevice and a string unchanged to ActionCodeRequest, which defines the request.
 */
package nl.daldevio.api.request.device.sensor;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.ActionCodeRequest;
import nl.daldevio.device.SensorDevice;

public final class SensorNamedCommand extends ActionCodeRequest
{
    public SensorNamedCommand(Endpoint endpoint, SensorDevice device, String str)
    {

        super(endpoint, device, str);
    }
}
