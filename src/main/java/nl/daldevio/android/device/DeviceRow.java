package nl.daldevio.android.device;

import nl.daldevio.android.list.rows.base.BasicRow;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

/**
 * A {@link BasicRow} implementation for {@link Device} instances.
 */
public final class DeviceRow extends BasicRow implements DeviceProvider
{
	/**
	 * Constructor for a device row.
	 * 
	 * @param aDevice
	 *            The device to represent.
	 */
	public DeviceRow(final Device aDevice)
	{
		// getTitle and getItemType dereference this device, so it must not be null.
		device = aDevice;
	}

    /**
	 * @see DeviceProvider#getDevice()
	 */
	@Override
	public final Device getDevice()
	{
		return device;
	}
	
	/**
	 * @see BasicRow#getLayoutId()
	 */
	@Override
	public final int getLayoutId()
	{
		return R.layout.row_icon;
	}
	
	/**
	 * Returns the title for the row, which is the device name.
	 * 
	 * @return The title.
	 * @see BasicRow#getTitle()
	 */
	@Override
	public final String getTitle()
	{
		return device.getName();
	}
	
	/**
	 * Returns the subtitle for the row.
	 * 
	 * @return The subtitle.
	 * @see BasicRow#getSubtitle()
	 */
	@Override
	public final CharSequence getSubtitle()
	{
		// Device rows never show a subtitle.
		return "";
	}
	
	/**
	 * Returns the image to be used for this device.
	 * 
	 * @return The image resource.
	 * @see BasicRow#getItemType()
	 */
	@Override
	public final int getItemType()
	{
		// The item type is the device's list icon resource id from DeviceNavigator, which also
		// serves as the row image.
		return DeviceNavigator.getListIconResource(device);
	}
	
	/**
	 * The device.
	 */
	private Device device;
}
