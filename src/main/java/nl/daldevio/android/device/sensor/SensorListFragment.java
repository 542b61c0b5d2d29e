/*
 * Lists only sensor devices, with this fragment handling clicks, long clicks and seek bar changes.
 */
package nl.daldevio.android.device.sensor;

import nl.daldevio.android.device.BaseDeviceListFragment;
import nl.daldevio.android.device.DeviceFilter;

public final class SensorListFragment extends BaseDeviceListFragment {
	
	@Override
	protected DeviceFilter createPolicy() {
		return new SensorDeviceAdapter(this, this, this);
	}
}
