/*
 * Lists only thermometers. After the activity is created it shows the thermometer guide text. Its
 * filter policy is a ThermoDeviceAdapter, with this fragment as owner and as both listeners.
 */
package nl.daldevio.android.device.thermo;

import android.os.Bundle;

import nl.daldevio.android.device.BaseDeviceListFragment;
import nl.daldevio.android.device.DeviceFilter;
import nl.daldevio.android.device.DeviceNavigator;
import nl.daldevio.weather.R;

public final class ThermoDetailFragment extends BaseDeviceListFragment
{
	@Override
	public void onActivityCreated (Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		DeviceNavigator.showCategory(getActivity(), getString(R.string.therm_guide_description));
	}

	@Override
	protected DeviceFilter createPolicy ()
	{
		return new ThermoDeviceAdapter(this, this, this);
	}
}
