/*
 * A list policy that keeps only devices whose type is Camera. It shows them without group titles
 * and reports that unmatched devices are not included.
 */
package nl.daldevio.android.device.camera;

import android.view.View.OnClickListener;

import com.WazaBe.HoloEverywhere.widget.SeekBar.OnSeekBarChangeListener;

import nl.daldevio.android.device.BaseListPolicy;
import nl.daldevio.device.DeviceType;
import nl.daldevio.device2.Device;

/**
 * Selects those devices that are cameras
 */
final class CameraDeviceAdapter extends BaseListPolicy
{
	final CameraListFragment owner;
	
	public CameraDeviceAdapter(CameraListFragment owner, OnClickListener clickListener, OnSeekBarChangeListener seekListener)
	{
		super(owner, clickListener, seekListener);
		this.owner = owner;
	}
	
	@Override
	public final boolean isGrouped()
	{
		// No category titles.
		return false;
	}
	
	@Override
	public final boolean includesUnmatched()
	{
		return false;
	}
	
	@Override
	public final boolean accepts(Device device)
	{
		// Compares against the enum constant, so every other device type is filtered out.
		return device.getType() == DeviceType.Camera;
	}
}
