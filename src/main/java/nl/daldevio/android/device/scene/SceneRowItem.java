/*
 * Plain list row for a scene: it shows the scene's name, uses the scene icon's id as its item type
 * and exposes the scene through DeviceProvider.
 */
package nl.daldevio.android.device.scene;

import nl.daldevio.android.device.DeviceProvider;
import nl.daldevio.android.list.rows.base.BasicRow;
import nl.daldevio.device.SceneDevice;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

public final class SceneRowItem extends BasicRow implements DeviceProvider {
	private SceneDevice scene;

	public SceneRowItem(final SceneDevice scene) {
		this.scene = scene;
	}

	@Override public String getTitle() {
		return scene.getName();
	}

	@Override public CharSequence getSubtitle() {
		// Rows of this kind always show an empty subtitle.
		return "";
	}

	@Override public int getItemType() {
		return R.drawable.ic_list_scene;
	}

	@Override public Device getDevice() {
		return scene;
	}
}
