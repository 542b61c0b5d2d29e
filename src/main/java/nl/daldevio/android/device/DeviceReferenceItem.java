package nl.daldevio.android.device;

import nl.daldevio.android.list.rows.TitleRow;
import nl.daldevio.android.storage.devices.StoredDevice;

/**
 * A title row that also holds the stored device it was built for.
 */
public final class DeviceReferenceItem extends TitleRow {
    private StoredDevice device;

    public DeviceReferenceItem(StoredDevice device, String title) {
        super(title);
        this.device = device;
    }

    public final StoredDevice getDevice() {
        return this.device;
    }
}
