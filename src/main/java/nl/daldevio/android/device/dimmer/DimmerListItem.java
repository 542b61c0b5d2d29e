/*
 * Adapts a dimmer device to a list row. The constructor hands the light click listener and the
 * seek bar listener to the row and keeps the device. Each getter reads the title, the on state and
 * the slider maximum straight from that device, and as a DeviceProvider the row returns the same
 * device object.
 */
package nl.daldevio.android.device.dimmer;

import android.view.View;

import com.WazaBe.HoloEverywhere.widget.SeekBar.OnSeekBarChangeListener;

import nl.daldevio.android.device.DeviceProvider;
import nl.daldevio.android.list.rows.base.DimmerRow;
import nl.daldevio.device.DimmerDevice;
import nl.daldevio.device.SwitchDevice;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

public final class DimmerListItem extends DimmerRow implements DeviceProvider {

	private DimmerDevice dimmer;
	
	public DimmerListItem(final SwitchDevice dimmer, final View.OnClickListener lightClickListener, final OnSeekBarChangeListener seekBarChangeListener) {
		super();
		
		setClickListener(lightClickListener);
		setSeekListener(seekBarChangeListener);
		// The downcast throws ClassCastException when the SwitchDevice passed in is not a
		// DimmerDevice.
		this.dimmer = (DimmerDevice)dimmer;
	}

	@Override
	public final String getTitle() {
		return dimmer.getName();
	}

	@Override
	public final Boolean isOn() {
		return dimmer.isOn();
	}

	@Override
	public final int getItemType() {
		return R.drawable.ic_list_dimmer;
	}

	@Override
	public final Device getDevice() {
		return dimmer;
	}

	/**
	 * The slider maximum is the device's current dim level.
	 */
	@Override
	public final int getMax() {
		return dimmer.getDimLevel();
	}

}
