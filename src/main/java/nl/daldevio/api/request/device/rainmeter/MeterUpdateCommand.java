/*
 * Binds RemoveDeviceRequest to a RainMeterDevice and adds nothing, so every step of the request
 * comes from that parent class.
 */
package nl.daldevio.api.request.device.rainmeter;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.RemoveDeviceRequest;
import nl.daldevio.device.RainMeterDevice;

public final class MeterUpdateCommand extends RemoveDeviceRequest
{
    public MeterUpdateCommand(Endpoint endpoint, RainMeterDevice device)
    {
        super(endpoint, device);
    }
}
