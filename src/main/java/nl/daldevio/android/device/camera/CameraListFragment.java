/*
 * Lists only camera devices. It uses CameraDeviceAdapter as the filter, passes this fragment as
 * both its click and seek-bar listener, and shows a hint about tapping or long-pressing a camera
 * once the activity exists.
 */
package nl.daldevio.android.device.camera;

import android.os.Bundle;

import nl.daldevio.android.device.BaseDeviceListFragment;
import nl.daldevio.android.device.DeviceFilter;
import nl.daldevio.android.device.DeviceNavigator;
import nl.daldevio.weather.R;

/**
 * Shows a list of all the cameras
 */
public final class CameraListFragment extends BaseDeviceListFragment
{
	@Override
	protected final DeviceFilter createPolicy()
	{
		return new CameraDeviceAdapter(this, this, this);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
		// Show category
		DeviceNavigator.showCategory(getActivity(), getString(R.string.tap_camera_for_details_or_long_press_for_options));
	}
}
