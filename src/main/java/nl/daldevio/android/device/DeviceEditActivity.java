/*
 * Opens the navigator's editor fragment for the device through the shared device-activity flow,
 * reporting the Edit operation.
 */
package nl.daldevio.android.device;

import android.support.v4.app.Fragment;

import nl.daldevio.device2.Device;

public class DeviceEditActivity extends AbstractDeviceActivity {

	@Override
	public final Fragment createFragment(Device device) {
		return DeviceNavigator.createEditor(new DeviceReference(device));
	}

	@Override
	public final DeviceOperation getDeviceOperation() {
		return DeviceOperation.Edit;
	}
}
