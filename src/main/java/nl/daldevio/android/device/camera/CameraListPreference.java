/*
 * Builds a non-persistent list preference for picking one of the application's camera devices,
 * with the parcel's mode taken as the selected device id and -1 meaning none. The constructor
 * gathers the camera devices keyed by id, then refreshEntries sets the title, the current value
 * and the entry arrays from that map. The entry list always starts with a "no camera" choice
 * valued "-1", followed by each camera's name and id.
 */
package nl.daldevio.android.device.camera;

import android.content.Context;

import com.WazaBe.HoloEverywhere.preference.ListPreference;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.device.DeviceParcel;
import nl.daldevio.device.CameraDevice;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

public final class CameraListPreference extends ListPreference {
    private Map<Integer, CameraDevice> cameras;

    private DaldeVioApplication app;
    private DeviceParcel          parcel;
    private Context               context;

    public CameraListPreference(Context context, DeviceParcel device) {
        super(context);

        //Set context
        this.context = context;

        //Setup application
        this.app = DaldeVioApplication.getInstance();

        //Prepare datastructure to hold device info
        this.parcel  = device;
        // Keyed by device id, so two cameras with the same id leave only the one seen last.
        Map<Integer, CameraDevice> puled = new HashMap<Integer, CameraDevice>();

        //Fetch all available devices
        Iterator<Device> it = app.getDevices().iterator();
        while (it.hasNext()) {
            Device d = it.next();
            if (d instanceof CameraDevice) puled.put(d.getDeviceId(), (CameraDevice) d);
        }
        this.cameras = puled;

        //Make sure everything is up-to-date
        this.refreshEntries();
        this.refreshEntries();
    }

    private void refreshEntries() {
        //Get camera name
        String cameraName = app.getString(R.string.no_camera);
        // A mode of -1, or an id no longer among the cameras, keeps the "no camera" title.
        if (this.parcel.getMode() != -1 && this.cameras.containsKey(this.parcel.getMode())) {
            cameraName = this.cameras.get(this.parcel.getMode()).getName();
        }

        //Setup preference
        this.setKey("camera_add");
        this.setIcon(R.drawable.ic_action_camera);
        this.setTitle(cameraName);
        this.setDialogTitle(R.string.select_camera);
        this.setSummary(R.string.tap_to_select_a_camera);
        this.setPersistent(false);
        // The value is the mode as text, matching the id strings used as entry values below.
        this.setValue(Integer.toString(this.parcel.getMode()));
        // With no cameras, the preference is disabled and its summary replaced, but it still gets
        // the single "no camera" entry.
        if (this.cameras.size() == 0) {
            this.setSummary(context.getString(R.string.no_camera_s_have_been_added_yet));
            setEnabled(false);
        }

        //Setup camera selection
        CharSequence[] cameraEntries    = new CharSequence[this.cameras.size() + 1];
        CharSequence[] cameraEntryTrues = new CharSequence[this.cameras.size() + 1];
        int        i = 1;
        cameraEntries   [0] = context.getString(R.string.no_camera);
        cameraEntryTrues[0] = "-1";
        for (CameraDevice cd : this.cameras.values()) {
            cameraEntries[i]    = cd.getName();
            cameraEntryTrues[i] = Integer.toString(cd.getDeviceId());
            i++;
        }
        this.setEntries(cameraEntries);
        this.setEntryValues(cameraEntryTrues);
    }
}
