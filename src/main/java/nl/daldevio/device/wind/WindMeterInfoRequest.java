/*
 * An EditDeviceRequest for a wind meter whose edit URL also carries the meter's unit code.
 */
package nl.daldevio.device.wind;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.EditDeviceRequest;
import nl.daldevio.device.WindMeterDevice;

public final class WindMeterInfoRequest extends EditDeviceRequest {

	public WindMeterInfoRequest(final Endpoint device, final WindMeterDevice device2){
		super(device, device2);
	}

	@Override
	protected final String buildEditUrl() {
		// Adds a slash and the unit code; the cast relies on getDevice2 returning the
		// WindMeterDevice given to the constructor.
		return super.buildEditUrl() + "/" + ((WindMeterDevice) getDevice2()).getUnit().getCode();
	}
	
}
