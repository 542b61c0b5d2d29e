/*
 * Supplies its base edit fragment with the doorbell sensor type, the doorbell name string as the
 * sensor title, and the doorbell name-title string as the dialog message.
 */
package nl.daldevio.android.device.sensor.doorbell;

import nl.daldevio.android.device.sensor.SensorEditFragment;
import nl.daldevio.device.SensorType;
import nl.daldevio.weather.R;

public final class DoorbellSensorDetailsFragment extends SensorEditFragment {

    @Override
    protected final SensorType getSensorType() {
        return SensorType.Doorbell;
    }

    @Override
    protected final String getSensorTitle() {
        return getString(R.string.pref_doorbell_name);
    }

    @Override
    protected final String getDialogMessage() {
        return getString(R.string.pref_doorbell_name_title);
    }
}
