package nl.daldevio.android.device;

import android.view.View;

import com.WazaBe.HoloEverywhere.widget.SeekBar;

/**
 * Row policy of a category device list: the rows of DeviceListAdapter, for the devices the
 * subclass accepts, without the titles of other categories.
 */
public abstract class BaseListPolicy extends DeviceListAdapter {

	public BaseListPolicy(BaseDeviceListFragment fragment, View.OnClickListener clickListener, SeekBar.OnSeekBarChangeListener seekListener) {
		super(clickListener, seekListener);
	}
}
