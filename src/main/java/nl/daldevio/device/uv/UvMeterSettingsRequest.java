/*
 * Passes the endpoint and UV meter unchanged to RemoveDeviceRequest's constructor and adds no
 * behaviour of its own.
 */
package nl.daldevio.device.uv;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.RemoveDeviceRequest;
import nl.daldevio.device.UvMeterDevice;

public final class UvMeterSettingsRequest extends RemoveDeviceRequest {

	public UvMeterSettingsRequest(final Endpoint device, final UvMeterDevice meter) {
		super(device, meter);
	}
	
}
