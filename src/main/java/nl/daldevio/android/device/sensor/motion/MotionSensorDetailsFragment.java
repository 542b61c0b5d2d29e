/*
 * Supplies its base edit fragment with the motion sensor type, the motion name string as the
 * sensor title, and the motion name-title string as the dialog message.
 */
package nl.daldevio.android.device.sensor.motion;

import nl.daldevio.android.device.sensor.SensorEditFragment;
import nl.daldevio.device.SensorType;
import nl.daldevio.weather.R;

public final class MotionSensorDetailsFragment extends SensorEditFragment {

    @Override
    protected final SensorType getSensorType() {
        return SensorType.Motion;
    }

    @Override
    protected final String getSensorTitle() {
        return getString(R.string.pref_motion_name);
    }

    @Override
    protected final String getDialogMessage() {
        return getString(R.string.pref_motion_name_title);
    }
}
