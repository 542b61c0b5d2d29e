/*
 * Device picker for the timer screen that treats a cancelled dialog as choosing no device and
 * warns the user when the base class finds no suitable device.
 */
package nl.daldevio.android.device.timer;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.Toast;

import nl.daldevio.android.device.AbstractDevicePickerPreference;
import nl.daldevio.weather.R;

public class TimerDevicePickerPreference extends AbstractDevicePickerPreference {

    public TimerDevicePickerPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        selectDevice(null);
    }

    @Override
    public final boolean hasMatchingDevices() {
        boolean hasMatch = true;
        if (!super.hasMatchingDevices()) {
            // The long toast shows only when the base check fails; the result then becomes false,
            // and otherwise it stays true.
            Toast.makeText(getContext(),
                    getContext()
                            .getString(R.string.you_don_t_have_any_switches_dimmers_scenes_or_somfy_blinds_to_add_a_timer_for_),
                    Toast.LENGTH_LONG).show();
            hasMatch = false;
        }
        return hasMatch;
    }
}
