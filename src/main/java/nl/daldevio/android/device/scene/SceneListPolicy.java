/*
 * Filter for the scene list. Only devices of type Scene are accepted, rows are neither grouped nor
 * joined by unmatched devices, and each row is a SceneRowItem.
 */
package nl.daldevio.android.device.scene;

import android.view.View;

import com.WazaBe.HoloEverywhere.widget.SeekBar;

import nl.daldevio.android.device.BaseListPolicy;
import nl.daldevio.android.list.rows.ListRow;
import nl.daldevio.device.DeviceType;
import nl.daldevio.device.SceneDevice;
import nl.daldevio.device2.Device;

final class SceneListPolicy extends BaseListPolicy {
	final SceneListFragment fragment;
	
	public SceneListPolicy(SceneListFragment fragment, View.OnClickListener clickListener, SeekBar.OnSeekBarChangeListener seekBarListener ) {
		super(fragment, clickListener, seekBarListener);
		this.fragment = fragment;
	}

	@Override
	public final boolean isGrouped() {
		return false;
	}

	@Override
	public final boolean includesUnmatched() {
		return false;
	}

	@Override
	public final boolean accepts(Device device) {
		return device.getType() == DeviceType.Scene;
	}

	@Override
	public final ListRow createRow(Device device, boolean showGraph) {
		// The cast holds for devices that accepts passed; any other type would throw
		// ClassCastException.
		return new SceneRowItem((SceneDevice) device);
	}
}
