/*
 * Multi-choice preference over the application's thermometer devices. The constructor keeps the
 * Thermometer-type devices in their listed order and shows their names as entries. The selected
 * array is parallel to the sensor list by index, and setSelectedSensors and getSelectedIds
 * translate through that index. Dialog clicks go through ThermometerChoiceListener. A cancelled
 * dialog restores the snapshot taken when it opened, and OK calls the change listener with an
 * empty string.
 */
package nl.daldevio.android.preference;

import android.content.Context;
import android.util.AttributeSet;

import com.WazaBe.HoloEverywhere.app.AlertDialog;
import com.WazaBe.HoloEverywhere.preference.ListPreference;

import java.util.ArrayList;
import java.util.List;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.device.DeviceType;
import nl.daldevio.device2.Device;

public class ThermometerSelectionPreference extends ListPreference {

    /**
     * Fixed at construction, so devices added to the application later do not appear.
     */
    private ArrayList<Device> sensors;
    boolean[] selected;
    private boolean[] savedSelected;

    public ThermometerSelectionPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        ArrayList<Device> sensors = new ArrayList<Device>();
        for (Device device : DaldeVioApplication.getInstance().getDevices()) {
            if (device.getType() == DeviceType.Thermometer) {
                sensors.add(device);
            }
        }
        this.sensors = sensors;

        setEntries(sensorNames(sensors));
        selected = new boolean[sensors.size()];
    }

    public ThermometerSelectionPreference(Context context) {
        this(context, null);
    }

    /**
     * Mark the given sensors as selected; all other sensors are deselected.
     * 
     * @param selectedSensors
     *            sensors to select
     */
    public final void setSelectedSensors(List<Device> selectedSensors) {
        // Starts from an all-false array, so sensors not in the list end up deselected.
        selected = new boolean[selected.length];
        for (Device sensor : selectedSensors) {
            // Matching uses Device.equals; devices that are not thermometers known here are
            // skipped.
            int index = sensors.indexOf(sensor);
            if (index >= 0) selected[index] = true;
        }
    }

    /**
     * Get the device ids of the selected sensors.
     */
    public final List<Integer> getSelectedIds() {
        List<Integer> selectedIds = new ArrayList<Integer>();
        for (int i = 0; i < selected.length; i++) {
            // Ids come back in sensor order, not in the order they were selected.
            if (selected[i]) selectedIds.add(sensors.get(i).getDeviceId());
        }
        return selectedIds;
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        // no radio buttons but checkboxes
        // select any of the options as currently selected option
        savedSelected = selected.clone();
        builder.setMultiChoiceItems(getEntries(), selected, new ThermometerChoiceListener(this));
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // The new value passed is an empty string; the selection itself stays in selected.
        if (positiveResult) callChangeListener("");
        // A cancelled dialog puts back the thermometers it started with.
        else if (savedSelected != null) selected = savedSelected;
    }

    private static String[] sensorNames(ArrayList<Device> sensors) {
        String[] names = new String[sensors.size()];
        for (int i = 0; i < sensors.size(); i++) {
            names[i] = sensors.get(i).getName();
        }
        return names;
    }

}
