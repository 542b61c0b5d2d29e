/*
 * Builds the list of device kinds that can be added. The constructor counts the app's existing
 * devices per DeviceType and creates one DeviceListItem per kind, holding that count and a
 * per-kind maximum. sortItems then places kinds still under their maximum ahead of full ones and
 * binds each item to a row. items2 is kept in the same order as the rows, so getDeviceType and
 * getSensorType can map a list position back to a kind. select records the chosen kind and
 * rebuilds the rows so that only the matching one is marked selected.
 */
package nl.daldevio.android.device;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.list.ItemAdapter;
import nl.daldevio.android.list.rows.DisabledTextRow;
import nl.daldevio.android.list.rows.ListRow;
import nl.daldevio.android.list.rows.TextItem;
import nl.daldevio.device.DeviceType;
import nl.daldevio.device.SensorType;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

public final class DeviceListAdapter2 extends ItemAdapter {
    /**
     * Source of the device list, and of the string used for the maximum-reached message.
     */
    private DaldeVioApplication app = DaldeVioApplication.getInstance();
    /**
     * After sortItems this runs parallel to the adapter's rows: index i describes row i.
     */
    private List<DeviceListItem> items2 = null;
    /**
     * The current selection; until select is called these stay null, so no row starts selected.
     */
    private DeviceType deviceType = null;
    private SensorType sensorType = null;

    public DeviceListAdapter2(Context context) {
        super(context);

        // Fill list
        clearItems();

        int iSwitchCount = 0;
        int iSceneCount = 0;
        int iThermometerCount = 0;
        int iWattchCount = 0;
        int iWindCount = 0;
        int iUvCount = 0;
        int iRainCount = 0;
        int iSomfyCount = 0;
        int iSensorCount = 0;
        int iCameraCount = 0;
        int iEnergyLinkCount = 0;
        int iHeatLinkCount = 0;
        // With no device list, every count stays zero and every kind is available.
        if (app.getDevices() != null) {
            for (Device dev : app.getDevices()) {
                switch (dev.getType()) {
                // Switches and dimmers share one counter, so both entries are checked against the
                // same limit of 40; for example, 25 switches plus 15 dimmers gives 40 and disables
                // both rows.
                case Switch:
                case Dimmer:
                    iSwitchCount++;
                    break;
                case Scene:
                    iSceneCount++;
                    break;
                case Thermometer:
                    iThermometerCount++;
                    break;
                case EnergyMeter:
                    iWattchCount++;
                    break;
                case WindMeter:
                    iWindCount++;
                    break;
                case UvMeter:
                    iUvCount++;
                    break;
                case RainMeter:
                    iRainCount++;
                    break;
                case Somfy:
                    iSomfyCount++;
                    break;
                // All four sensor kinds share this counter, and each is checked against the
                // default maximum of 20 set by the sensor constructor.
                case Sensor:
                    iSensorCount++;
                    break;
                case Camera:
                    iCameraCount++;
                    break;
                case EnergyLink:
                    iEnergyLinkCount++;
                    break;
                case HeatLink:
                    iHeatLinkCount++;
                    // Types not listed here fall through without being counted.
                    break;
                }
            }
        }

        items2 = new ArrayList<DeviceListItem>();
        // Arguments after the texts are the current count and the maximum; the order of these adds
        // sets the order within each availability group after sorting.
        items2.add(new DeviceListItem(this, DeviceType.Switch, R.drawable.ic_list_switch, getContext().getString(R.string.dev_switch), getContext().getString(R.string.dev_switch_sum), iSwitchCount, 40));
        items2.add(new DeviceListItem(this, DeviceType.Dimmer, R.drawable.ic_list_dimmer, getContext().getString(R.string.dev_dimmer), getContext().getString(R.string.dev_dimmer_sum),iSwitchCount, 40));
        items2.add(new DeviceListItem(this, DeviceType.Scene, R.drawable.ic_list_scene, getContext().getString(R.string.dev_scene), getContext().getString(R.string.dev_scene_sum), iSceneCount, 15));
        items2.add(new DeviceListItem(this, DeviceType.Sensor, SensorType.Motion, R.drawable.ic_list_motion, getContext().getString(R.string.dev_motion_sensor), getContext().getString(R.string.dev_motion_sensor_sum), iSensorCount));
        items2.add(new DeviceListItem(this, DeviceType.Sensor, SensorType.Doorbell, R.drawable.ic_list_doorbell, getContext().getString(R.string.dev_doorbell), getContext().getString(R.string.dev_doorbell_sum), iSensorCount));
        items2.add(new DeviceListItem(this, DeviceType.Sensor, SensorType.Contact, R.drawable.ic_list_contact, getContext().getString(R.string.dev_contact_sensor), getContext().getString(R.string.dev_contact_sensor_sum), iSensorCount));
        items2.add(new DeviceListItem(this, DeviceType.Sensor, SensorType.Smoke, R.drawable.ic_list_smoke, getContext().getString(R.string.dev_smoke_detector), getContext().getString(R.string.dev_smoke_detector_sum), iSensorCount));
        items2.add(new DeviceListItem(this, DeviceType.Camera, R.drawable.ic_menu_camera, getContext().getString(R.string.dev_camera), getContext().getString(R.string.dev_camera_sum), iCameraCount, 10));
        items2.add(new DeviceListItem(this, DeviceType.Somfy, R.drawable.ic_list_somfy, getContext().getString(R.string.dev_somfy), getContext().getString(R.string.dev_somfy_sum), iSomfyCount, 15));
        items2.add(new DeviceListItem(this, DeviceType.Thermometer, R.drawable.ic_list_thermometer, getContext().getString(R.string.dev_thermometer), getContext().getString(R.string.dev_thermometer_sum), iThermometerCount, 5));
        items2.add(new DeviceListItem(this, DeviceType.EnergyMeter, R.drawable.ic_list_energymeter, getContext().getString(R.string.dev_wattcher), getContext().getString(R.string.dev_wattcher_sum), iWattchCount, 5));
        items2.add(new DeviceListItem(this, DeviceType.EnergyLink, R.drawable.ic_list_energymeter, getContext().getString(R.string.dev_energylink), getContext().getString(R.string.dev_energylink_sum), iEnergyLinkCount, 1));
        items2.add(new DeviceListItem(this, DeviceType.HeatLink, R.drawable.ic_list_heatlink, getContext().getString(R.string.dev_heatlink), getContext().getString(R.string.dev_heatlink_sum), iHeatLinkCount, 1));
        items2.add(new DeviceListItem(this, DeviceType.WindMeter, R.drawable.ic_list_windmeter, getContext().getString(R.string.dev_wind_meter), getContext().getString(R.string.dev_wind_meter_sum), iWindCount, 1));
        items2.add(new DeviceListItem(this, DeviceType.UvMeter, R.drawable.ic_list_uvmeter, getContext().getString(R.string.dev_uv_meter), getContext().getString(R.string.dev_uv_meter_sum), iUvCount, 1));
        items2.add(new DeviceListItem(this, DeviceType.RainMeter, R.drawable.ic_list_rainmeter, getContext().getString(R.string.dev_rain_meter), getContext().getString(R.string.dev_rain_meter_sum), iRainCount, 1));

        this.sortItems();
    }

    private void bindItem(DeviceListItem item) {
        ListRow row;
        if (item.isAvailable()) {
            // Available kinds show their summary, while full ones become a DisabledTextRow showing
            // maximum_reached_amount formatted with item.max.
            row = new TextItem(item.iconRes, item.title, item.summary + "                               ");
        } else {
            row = new DisabledTextRow(item.iconRes, item.title, this.app.getString(R.string.maximum_reached_amount, item.max) + "                               ");
        }

        // A row is selected only when both types match, so picking a non-sensor kind matches rows
        // whose sensorType is null.
        row.setSelected(deviceType == item.deviceType && sensorType == item.sensorType);

        super.addItem(row);
    }

    private void sortItems() {
        // Split and sort items
        List<DeviceListItem> availlist = new ArrayList<DeviceListItem>();

        // Clear all existing items
        clearItems();

        if (items2 != null) {
            // Add available items
            for (DeviceListItem item : items2) {
                if (item.isAvailable()) {
                    availlist.add(item);

                    // Bind value
                    bindItem(item);
                }
            }

            // Add non available items
            for (DeviceListItem item : items2) {
                if (!item.isAvailable()) {
                    availlist.add(item);

                    // Bind value
                    bindItem(item);
                }
            }
        }

        // From here on, an items2 index equals a row index, which getDeviceType and getSensorType
        // depend on.
        items2 = availlist;
    }

    @Override
    public final boolean isEnabled(int position) {
        // Full kinds cannot be clicked because their rows are disabled.
        if (getItem(position) instanceof DisabledTextRow) {
            return false;
        } else {
            return super.isEnabled(position);
        }
    }

    public final DeviceType getDeviceType(int position) {
        // The position must be within items2; List.get throws otherwise.
        return this.items2.get(position).deviceType;
    }

    public final SensorType getSensorType(int position) {
        return this.items2.get(position).sensorType;
    }

    public final void select(DeviceType deviceType, SensorType sensorType) {
        this.deviceType = deviceType;
        this.sensorType = sensorType;

        // just sort the items again
        this.sortItems();
        // Notifies the list view so it redraws with the rebuilt rows.
        this.notifyDataSetChanged();
    }
}
