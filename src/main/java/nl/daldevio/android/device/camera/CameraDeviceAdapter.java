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
	public final boolean isCollapsible()
	{
		// Camera rows can be neither collapsed nor reordered.
		return false;
	}
	
	@Override
	public final boolean isSortable()
	{
		return false;
	}
	
	@Override
	public final boolean matches(Device device)
	{
		// Only devices of type Camera are listed.
		return device.getType() == DeviceType.Camera;
	}
}
