/*
 * Device adapter for the scene details list that titles the Scene category with the fixed text
 * "Scene" and leaves every other category title to the base adapter.
 */
package nl.daldevio.android.device.scene;

import android.content.Context;

import java.util.List;

import nl.daldevio.android.device.BaseDeviceAdapter;
import nl.daldevio.android.device.DeviceFilter;
import nl.daldevio.android.storage.devices.DeviceType;
import nl.daldevio.device2.Device;

final class SceneAdapter extends BaseDeviceAdapter {
	
	final SceneDetailsFragment details;
	
	public SceneAdapter(SceneDetailsFragment details, Context context,
			List<Device> items, DeviceFilter policy) {
		super(context, items, policy);
		this.details = details;
	}

    @Override
	protected final String getCategoryTitle(DeviceType type) {
    	return type == DeviceType.Scene ? "Scene" : super.getCategoryTitle(type);
    }
}
