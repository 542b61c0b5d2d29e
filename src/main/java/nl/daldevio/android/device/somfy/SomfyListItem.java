/*
 * List row for one Somfy device with three buttons. The button that matches the device's last
 * command shows a coloured icon and the other two show grey ones. The row also exposes its device
 * through DeviceProvider and takes its title from the device name.
 */
package nl.daldevio.android.device.somfy;

import android.view.View;

import nl.daldevio.android.device.DeviceProvider;
import nl.daldevio.android.list.ListItemHolder;
import nl.daldevio.android.list.rows.base.ThreeButtonRow;
import nl.daldevio.device.BlindCommand;
import nl.daldevio.device.SomfyDevice;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

public final class SomfyListItem extends ThreeButtonRow implements DeviceProvider {
	private SomfyDevice device;
	
	public SomfyListItem(SomfyDevice device, View.OnClickListener clickListener) {
		super();
		setClickListener(clickListener);
		this.device = device;
	}
	
	@Override
	public final Device getDevice() {
		return device;
	}
	
	@Override
	public final String getTitle() {
		return device.getName();
	}
	
	@Override
	public final int getItemType() {
		// The Somfy list drawable id doubles as the row's item type value.
		return R.drawable.ic_list_somfy;
	}
	
	@Override
	public final ListItemHolder bindHolder(final ListItemHolder holder) {
		// For example, when the command is Down, button1 shows sf_min and buttons 2 and 3 show
		// grey icons; when no branch matches, all three are grey. The icons are set before
		// super.bindHolder runs.
		holder.button1.setImageResource(device.getCommand() == BlindCommand.Down ? R.drawable.sf_min : R.drawable.sf_min_gray);
		holder.button2.setImageResource(device.getCommand() == BlindCommand.Stop ? R.drawable.sf_favorite : R.drawable.sf_favorite_gray);
		holder.button3.setImageResource(device.getCommand() == BlindCommand.Up ? R.drawable.sf_plus : R.drawable.sf_plus_gray);
		return super.bindHolder(holder);
	}
}
