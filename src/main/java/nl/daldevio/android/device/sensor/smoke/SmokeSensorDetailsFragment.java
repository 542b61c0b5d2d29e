/*
 * Supplies its base edit fragment with the smoke sensor type, the smoke name string as the sensor
 * title, and the smoke name-title string as the dialog message.
 */
package nl.daldevio.android.device.sensor.smoke;

import nl.daldevio.android.device.sensor.SensorEditFragment;
import nl.daldevio.device.SensorType;
import nl.daldevio.weather.R;

public final class SmokeSensorDetailsFragment extends SensorEditFragment {

    @Override
    protected final SensorType getSensorType() {
        return SensorType.Smoke;
    }

    @Override
    protected final String getSensorTitle() {
        return getString(R.string.pref_smoke_name);
    }

    @Override
    protected final String getDialogMessage() {
        return getString(R.string.pref_smoke_name_title);
    }
}
