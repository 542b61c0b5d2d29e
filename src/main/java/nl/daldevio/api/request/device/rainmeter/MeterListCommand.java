/*
 * Binds EditDeviceRequest to a RainMeterDevice; it adds no fields or overrides, so the whole
 * request is inherited from that parent.
 */
package nl.daldevio.api.request.device.rainmeter;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.EditDeviceRequest;
import nl.daldevio.device.RainMeterDevice;

public final class MeterListCommand extends EditDeviceRequest
{
    public MeterListCommand(Endpoint endpoint, RainMeterDevice device)
    {
        super(endpoint, device);
    }
}
