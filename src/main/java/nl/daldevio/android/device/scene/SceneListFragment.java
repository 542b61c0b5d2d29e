/*
 * Scene list screen that filters devices through SceneListPolicy and shows a category hint about
 * tapping and long-pressing once the activity exists.
 */
package nl.daldevio.android.device.scene;

import android.os.Bundle;

import nl.daldevio.android.device.BaseDeviceListFragment;
import nl.daldevio.android.device.DeviceFilter;
import nl.daldevio.android.device.DeviceNavigator;
import nl.daldevio.weather.R;

public final class SceneListFragment extends BaseDeviceListFragment {
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		DeviceNavigator.showCategory(getActivity(), getString(R.string.tap_scene_for_details_or_long_press_for_options));
	}
		
	@Override
	protected final DeviceFilter createPolicy() {
		// This fragment serves as the policy's owner, click listener and seek-bar listener.
		return new SceneListPolicy(this, this, this);
	}
}
