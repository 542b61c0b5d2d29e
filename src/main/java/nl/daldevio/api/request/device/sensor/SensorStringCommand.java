package nl.daldevio.api.request.device.sensor;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.RemoteCodeRequest;
import nl.daldevio.device.SensorDevice;

/**
 * Sensor-typed wrapper that removes a code; the value is handed to RemoteCodeRequest unchanged.
 */
public final class SensorStringCommand extends RemoteCodeRequest
{
    public SensorStringCommand(Endpoint endpoint, SensorDevice device, String value)
    {
        super(endpoint, device, value);
    }
}
