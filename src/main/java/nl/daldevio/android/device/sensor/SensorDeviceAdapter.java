/*
 * Supplies the sensor list fragment's device filter and passes that fragment to the base policy as
 * click, long-click and seek bar listener.
 */
package nl.daldevio.android.device.sensor;

import android.view.View;

import com.WazaBe.HoloEverywhere.widget.SeekBar;

import nl.daldevio.android.device.BaseListPolicy;
import nl.daldevio.device.DeviceType;
import nl.daldevio.device2.Device;

/**
 * List policy for sensors. It matches only DeviceType.Sensor, without category titles.
 */
final class SensorDeviceAdapter extends BaseListPolicy {
    final SensorListFragment fragment;

	public SensorDeviceAdapter(SensorListFragment clickListener, View.OnClickListener longClickListener, SeekBar.OnSeekBarChangeListener seekBarListener) {
		super(clickListener, longClickListener, seekBarListener);

		fragment = clickListener;
	}

	@Override
	public boolean accepts(Device d) {
		// Only the device type is compared, so every sensor kind passes.
		return d.getType() == DeviceType.Sensor;
	}

	@Override
	public boolean isGrouped() {
		// Returning false lists the matched sensors without grouping.
		return false;
	}
	
	@Override
	public boolean includesUnmatched() {
		return false;
	}
}
