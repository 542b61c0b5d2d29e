/*
 * Shows a device's details through the shared device-activity flow, reporting the View operation.
 */
package nl.daldevio.android.device;

import android.support.v4.app.Fragment;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.device.energylink.EnergyDetailsFragment;
import nl.daldevio.device.EnergyLinkDevice;
import nl.daldevio.device2.Device;

public class DeviceDetailsActivity extends AbstractDeviceActivity {

	@Override
	public final boolean isSinglePane() {
		Device device = DeviceReferenceHelper.getDeviceFromBundle(
				getIntent().getExtras(),
				DaldeVioApplication.getInstance().getDevices());

		// An EnergyLink device opened with an energy-details type extra stays single pane and gets
		// EnergyDetailsFragment. Every other device gets the navigator's fragment for its
		// reference and may be handed back for the multi-pane layout.
		return (device instanceof EnergyLinkDevice && getIntent().hasExtra(
				"nl.daldevio.energylink.details.type"));
	}

	@Override
	public final Fragment createFragment(Device device) {
		return device instanceof EnergyLinkDevice
				&& getIntent().hasExtra("nl.daldevio.energylink.details.type") ? new EnergyDetailsFragment()
				: DeviceNavigator.createFragment(new DeviceReference(device));
	}

	@Override
	public final DeviceOperation getDeviceOperation() {
		return DeviceOperation.View;
	}
}
