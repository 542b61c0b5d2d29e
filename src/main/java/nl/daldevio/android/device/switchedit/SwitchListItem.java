/*
 * Adapts a SwitchDevice to a SwitchRow list row. The title and on state are read from the device
 * on each call, the switch icon drawable serves as the item type, and DeviceProvider exposes the
 * device itself.
 */
package nl.daldevio.android.device.switchedit;

import android.view.View;

import nl.daldevio.android.device.DeviceProvider;
import nl.daldevio.android.list.rows.base.SwitchRow;
import nl.daldevio.device.SwitchDevice;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

public final class SwitchListItem extends SwitchRow implements DeviceProvider {

    private SwitchDevice device;

    public SwitchListItem(SwitchDevice switchDevice, View.OnClickListener listener) {
        setClickListener(listener);
        this.device = switchDevice;
    }

    @Override
    public final String getTitle() {
        return device.getName();
    }

    @Override
    public final Boolean isOn() {
        // Passes the device's Boolean straight through, so a null value reaches the row unchanged.
        return device.isOn();
    }

    @Override
    public final int getItemType() {
        // The item type is a drawable resource id, the same for every switch row.
        return R.drawable.ic_list_switch;
    }

    @Override
    public final Device getDevice() {
        return device;
    }
}
