/*
 * An AddDeviceRequest for a wind meter that puts the chosen WindUnit's code in the URL and stores
 * it on the device it creates.
 */
package nl.daldevio.device.wind;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.AddDeviceRequest;
import nl.daldevio.device2.Device;
import nl.daldevio.device.DeviceType;
import nl.daldevio.device.WindMeterDevice;
import nl.daldevio.device.WindUnit;

public final class WindMeterRequest extends AddDeviceRequest {

	/**
	 * Unit chosen at construction, used both in the URL and on the created device.
	 */
	private WindUnit meter;
	
	public WindMeterRequest(Endpoint device, final String name, final WindUnit meter) {
		super(device, name, DeviceType.WindMeter);
		this.meter = meter;
	}

	@Override
	protected final String buildUrl() {
		// Appends a slash and the unit code to the end of the inherited add URL.
		return super.buildUrl() + "/" + meter.getCode();
	}

	@Override
	public Device createDevice() {
		// The new meter carries the unit it was added with.
		WindMeterDevice device = (WindMeterDevice) super.createDevice();
		device.setUnit(meter.getCode());
		return device;
	}
	
}
