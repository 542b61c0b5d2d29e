/*
 * Adds no behaviour: it passes the endpoint and the UV meter straight to EditDeviceRequest's
 * constructor.
 */
package nl.daldevio.device.uv;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.EditDeviceRequest;
import nl.daldevio.device.UvMeterDevice;

public final class UvMeterInfoRequest extends EditDeviceRequest {

	public UvMeterInfoRequest(final Endpoint device, final UvMeterDevice device2) {
		super(device, device2);
	}

}
