/*
 * Builds an AddDeviceRequest for a named device with the type fixed to DeviceType.RainMeter, so
 * callers supply only the endpoint and name.
 */
package nl.daldevio.api.request.device.rainmeter;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.AddDeviceRequest;
import nl.daldevio.device.DeviceType;

public final class RainMeterCommand extends AddDeviceRequest
{
    public RainMeterCommand(Endpoint endpoint, String deviceName)
    {
        super(endpoint, deviceName, DeviceType.RainMeter);
    }
}
