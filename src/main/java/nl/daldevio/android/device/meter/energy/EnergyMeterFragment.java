/*
 * Lists energy meters through an EnergyMeterAdapter filter and, once the activity exists, shows
 * the category hint for this list.
 */
package nl.daldevio.android.device.meter.energy;

import android.os.Bundle;

import nl.daldevio.android.device.BaseDeviceListFragment;
import nl.daldevio.android.device.DeviceFilter;
import nl.daldevio.android.device.DeviceNavigator;
import nl.daldevio.weather.R;

public final class EnergyMeterFragment extends BaseDeviceListFragment {

	@Override
	public final void onActivityCreated(Bundle savedState) {

		super.onActivityCreated(savedState);

		DeviceNavigator.showCategory(getActivity(), getString(R.string.tap_energy_meter_for_details_or_long_press_for_options));
	}

	@Override
	protected final DeviceFilter createPolicy() {
		return new EnergyMeterAdapter(this, this, this);
	}
}
