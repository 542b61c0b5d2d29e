/*
 * Builds the energy meter list policy on BaseListPolicy, passing the fragment and both listeners
 * to the base class. It keeps its owning fragment in parentFragment. The list is flat, and
 * non-matching devices are dropped rather than grouped.
 */
package nl.daldevio.android.device.meter.energy;

import android.view.View.OnClickListener;

import com.WazaBe.HoloEverywhere.widget.SeekBar.OnSeekBarChangeListener;

import nl.daldevio.android.device.BaseListPolicy;
import nl.daldevio.device.DeviceType;
import nl.daldevio.device2.Device;

/**
 * List policy for energy meters, without category titles; only devices of type EnergyMeter pass
 * the filter.
 */
final class EnergyMeterAdapter extends BaseListPolicy {
	
	final EnergyMeterFragment parentFragment;
	
	public EnergyMeterAdapter(EnergyMeterFragment fragment, OnClickListener detailsClickListener, OnSeekBarChangeListener seekListener) {
		super(fragment, detailsClickListener, seekListener);
		
		parentFragment = fragment;
	}
	
	@Override
	public final boolean isGrouped() { return false; }
	
	@Override
	public final boolean includesUnmatched() { return false; }
	
	/**
	 * Compares by identity against the enum constant, so only an exact EnergyMeter type is
	 * accepted.
	 */
	@Override
	public final boolean accepts(Device device) {
		return device.getType() == DeviceType.EnergyMeter;
	}
	
}
