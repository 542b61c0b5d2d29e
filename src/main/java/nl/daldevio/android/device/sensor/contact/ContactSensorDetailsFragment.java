/*
 * Supplies its base edit fragment with the contact sensor type, the contact name string as the
 * sensor title, and the contact name-title string as the dialog message.
 */
package nl.daldevio.android.device.sensor.contact;

import nl.daldevio.android.device.sensor.SensorEditFragment;
import nl.daldevio.device.SensorType;
import nl.daldevio.weather.R;

public final class ContactSensorDetailsFragment extends SensorEditFragment {

    @Override
    protected final SensorType getSensorType() {
        return SensorType.Contact;
    }

    @Override
    protected final String getSensorTitle() {
        return getString(R.string.pref_contact_name);
    }

    @Override
    protected final String getDialogMessage() {
        return getString(R.string.pref_contact_name_title);
    }
}
