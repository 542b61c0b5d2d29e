/*
 * Configures the shared sensor-adding preference screen for contact sensors. After the base class
 * builds its views, initViews relabels the "name" preference with contact texts. The other getters
 * supply the progress, success, icon and title resources. createSensor turns the entered name and
 * ZigBee long id into the request that adds the device.
 */
package nl.daldevio.android.device.sensor.contact;

import com.WazaBe.HoloEverywhere.preference.EditTextPreference;

import nl.daldevio.android.device.sensor.BaseSensorPreferenceFragment;
import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.AddDeviceRequest;
import nl.daldevio.api.request.device.sensor.SensorDeviceCommand;
import nl.daldevio.device.SensorType;
import nl.daldevio.weather.R;

public final class ContactSensorSettingsFragment extends BaseSensorPreferenceFragment {

    @Override
    protected final SensorType getSensorType() {
        return SensorType.Contact;
    }

    @Override
    protected final void initViews() {
        super.initViews();
        // This runs after super.initViews so the "name" preference exists. It must be an
        // EditTextPreference or the cast fails.
        EditTextPreference namePreference = (EditTextPreference) findPreference("name");
        // Title and dialog title share one string; the dialog message uses the separate name-title
        // string.
        namePreference.setTitle(R.string.pref_contact_name);
        namePreference.setDialogTitle(R.string.pref_contact_name);
        namePreference.setDialogMessage(R.string.pref_contact_name_title);
    }

    @Override
    protected final String getProgressTitle() {
        return getString(R.string.pref_contact_adding_title);
    }

    @Override
    protected final String getProgressMessage() {
        return getString(R.string.pref_contact_adding_message);
    }

    @Override
    protected final String getSuccessMessage() {
        return getString(R.string.pref_contact_adding_success);
    }

    @Override
    protected final int getIconResource() {
        return R.drawable.ic_list_contact;
    }

    @Override
    protected final int getTitleResource() {
        return R.string.pref_add_contact;
    }

    @Override
    protected final AddDeviceRequest createSensor(Endpoint endpoint, String pref_name, String pref_zigbee_long_id) {
        // The type is fixed to Contact here, matching getSensorType; a SensorDeviceCommand is
        // returned as the AddDeviceRequest, and the endpoint, name and id are passed straight into
        // it.
        final SensorDeviceCommand command = new SensorDeviceCommand(endpoint, SensorType.Contact, pref_name, pref_zigbee_long_id);
        return command;
    }
}
