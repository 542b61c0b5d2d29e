/*
 * Adapts a camera to a list row: its name is the title, the subtitle is empty, the camera drawable
 * serves as item type, and it provides the camera as its device.
 */
package nl.daldevio.android.device.camera;

import nl.daldevio.android.device.DeviceProvider;
import nl.daldevio.android.list.rows.base.BasicRow;
import nl.daldevio.device.CameraDevice;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

public final class CameraListItem extends BasicRow implements DeviceProvider {
	private CameraDevice camera;

	public CameraListItem(CameraDevice camera) {
		this.camera = camera;
	}

	@Override
	public final String getTitle() {
		return this.camera.getName();
	}

	@Override
	public final CharSequence getSubtitle() {
		return "";
	}

	@Override
	public final int getItemType() {
		return R.drawable.ic_menu_camera;
	}

	@Override
	public final Device getDevice() {
		return this.camera;
	}
}
