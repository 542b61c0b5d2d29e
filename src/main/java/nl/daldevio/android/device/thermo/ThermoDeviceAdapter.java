package nl.daldevio.android.device.thermo;

import android.view.View;

import com.WazaBe.HoloEverywhere.widget.SeekBar;

import nl.daldevio.android.device.BaseListPolicy;
import nl.daldevio.device.DeviceType;
import nl.daldevio.device2.Device;

/**
 * List policy for thermometers. Rows can never be removed or moved, and a device counts as a
 * thermometer only by its type.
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
	public boolean isRemovable ()
	{
		return false;
	}

	@Override
	public boolean isMovable ()
	{
		return false;
	}

	@Override
	public boolean isThermometer (Device device)
	{
		return device.getType() == DeviceType.Thermometer;
	}
}
