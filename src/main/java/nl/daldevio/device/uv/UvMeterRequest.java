/*
 * Forwards the endpoint and name to AddDeviceRequest, with the device type fixed to
 * DeviceType.UvMeter.
 */
package nl.daldevio.device.uv;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.AddDeviceRequest;
import nl.daldevio.device.DeviceType;

public final class UvMeterRequest extends AddDeviceRequest {

	public UvMeterRequest(final Endpoint device, final String name) {
		super(device, name, DeviceType.UvMeter);
	}

}
