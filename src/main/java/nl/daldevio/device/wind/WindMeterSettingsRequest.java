package nl.daldevio.device.wind;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.RemoveDeviceRequest;
import nl.daldevio.device.WindMeterDevice;

/**
 * Removal passes the meter as given. The wind unit does not appear in this URL.
 */
public final class WindMeterSettingsRequest extends RemoveDeviceRequest {

	public WindMeterSettingsRequest(final Endpoint device, final WindMeterDevice meter) {
		super(device, meter);
	}
	
}
