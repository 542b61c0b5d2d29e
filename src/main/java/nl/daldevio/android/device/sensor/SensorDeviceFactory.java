/*
 * Builds a Device for a state by creating a reference with the state's id and a chosen type, then
 * resolving it through DeviceReferenceHelper.
 */
package nl.daldevio.android.device.sensor;

import nl.daldevio.android.device.DeviceReference;
import nl.daldevio.android.device.DeviceReferenceHelper;
import nl.daldevio.device.DeviceState;
import nl.daldevio.device.DeviceType;
import nl.daldevio.device2.Device;

public final class SensorDeviceFactory
{
	public static Device createDevice(DeviceState state)
	{
		DeviceReference sensorRef = new DeviceReference();
		// Somfy is tested before dimmer, so a state reporting both becomes Somfy; anything else
		// becomes Switch.
		if (state.isSomfy())
			sensorRef.setType(DeviceType.Somfy);
		else if (state.isDimmer())
			sensorRef.setType(DeviceType.Dimmer);
		else
			sensorRef.setType(DeviceType.Switch);
		sensorRef.setId(state.getId());
		return DeviceReferenceHelper.getDevice(sensorRef);
	}
}
