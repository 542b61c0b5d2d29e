/*
 * Describes one addable device kind with its icon, texts, current count and maximum. isAvailable
 * compares the count with the maximum, so DeviceListAdapter2 can sort full kinds last and disable
 * them.
 */
package nl.daldevio.android.device;

import nl.daldevio.device.DeviceType;
import nl.daldevio.device.SensorType;

final class DeviceListItem {
    DeviceType deviceType;
    int iconRes;
    String title;
    String summary;
    int max;
    int count;
    SensorType sensorType;
    final DeviceListAdapter2 adapter;

    public DeviceListItem(DeviceListAdapter2 adapter, DeviceType deviceType, int iconRes, String resource, String summary, int count, int max) {
        this.adapter = adapter;
        this.deviceType = deviceType;
        this.iconRes = iconRes;
        this.title = resource;
        this.summary = summary;
        this.count = count;
        this.max = max;
    }

    /**
     * Sensor kinds get a fixed maximum of 20 and carry their SensorType; the other constructor
     * leaves sensorType null.
     */
    public DeviceListItem(DeviceListAdapter2 adapter, DeviceType deviceType, SensorType sensorType, int iconRes, String resource, String summary,
            int count) {
        this(adapter, deviceType, iconRes, resource, summary, count, 20);
        this.sensorType = sensorType;
    }

    public final boolean isAvailable() {
        // The comparison is strict, so a kind at count 20 with a maximum of 20 is full.
        return count < max;
    }
}
