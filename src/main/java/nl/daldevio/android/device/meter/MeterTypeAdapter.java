/*
 * Filters the device list down to meter devices and shows them as a flat list. Devices whose type
 * is not one of the accepted kinds are left out rather than collected under a catch-all group.
 */
package nl.daldevio.android.device.meter;

import android.view.View.OnClickListener;

import com.WazaBe.HoloEverywhere.widget.SeekBar.OnSeekBarChangeListener;

import nl.daldevio.android.device.BaseListPolicy;
import nl.daldevio.device2.Device;

/**
 * List policy for read-only meters, without category titles.
 */
final class MeterTypeAdapter extends BaseListPolicy {

	final MeterFragment parentFragment;
	
	public MeterTypeAdapter(MeterFragment fragment, OnClickListener detailsClickListener, OnSeekBarChangeListener seekListener) {
		super(fragment, detailsClickListener, seekListener);
		parentFragment = fragment;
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
		// Only WindMeter, UvMeter and RainMeter pass; every other type, including EnergyMeter, is
		// rejected.
		switch (device.getType()) {
		case WindMeter:
		case UvMeter:
		case RainMeter:
			return true;
		default:
			return false;
		}
	}

}
