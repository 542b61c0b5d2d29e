package nl.daldevio.android.device;

import nl.daldevio.android.list.rows.TitleRow;
import nl.daldevio.android.storage.devices.DeviceType;

/**
 * A title row that also holds the device category it was built for.
 */
public final class DeviceReferenceItem extends TitleRow {
    private DeviceType device;

    public DeviceReferenceItem(DeviceType device, String title) {
        super(title);
        this.device = device;
    }

    public final DeviceType getDevice() {
        return this.device;
    }
}
