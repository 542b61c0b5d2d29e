package nl.daldevio.android.device.thermo;

import android.view.View;

import com.WazaBe.HoloEverywhere.widget.SeekBar;

import nl.daldevio.android.device.BaseListPolicy;
import nl.daldevio.device.DeviceType;
import nl.daldevio.device2.Device;

/**
 * List policy for thermometers, without category titles; a device counts as a thermometer only by
 * its type.
 */
final class ThermoDeviceAdapter extends BaseListPolicy
{
	final ThermoDetailFragment owner;

	public ThermoDeviceAdapter (ThermoDetailFragment owner, View.OnClickListener onButtonListener, SeekBar.OnSeekBarChangeListener onDimmerListener)
	{
		super(owner, onButtonListener, onDimmerListener);

		this.owner = owner;
	}

	@Override
	public boolean isGrouped ()
	{
		return false;
	}

	@Override
	public boolean includesUnmatched ()
	{
		return false;
	}

	@Override
	public boolean accepts (Device device)
	{
		return device.getType() == DeviceType.Thermometer;
	}
}
