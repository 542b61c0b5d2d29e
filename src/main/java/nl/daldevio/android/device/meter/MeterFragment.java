/*
 * Device list screen whose filter is a MeterTypeAdapter; the fragment itself serves as the click
 * and seek-bar listeners.
 */
package nl.daldevio.android.device.meter;

import nl.daldevio.android.device.BaseDeviceListFragment;
import nl.daldevio.android.device.DeviceFilter;

public final class MeterFragment extends BaseDeviceListFragment {

	@Override
	protected final DeviceFilter createPolicy() {
		return new MeterTypeAdapter(this, this, this);
	}

}
