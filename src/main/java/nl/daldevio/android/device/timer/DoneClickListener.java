/*
 * Hands the timer back to the calling activity when the done button is pressed. The current timer,
 * the copy taken at the start of an edit (null when adding) and, if one is chosen, a reference to
 * the device go into a result intent. The intent is sent with RESULT_OK, and then the activity
 * finishes.
 */
package nl.daldevio.android.device.timer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import nl.daldevio.android.device.DeviceReference;

final class DoneClickListener implements View.OnClickListener {
    final TimerSettingsFragment fragment;

    DoneClickListener(TimerSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        final Intent intent = new Intent();
        intent.putExtra("nl.daldevio.timer.Timer", fragment.timer);
        intent.putExtra("nl.daldevio.timer.EditTimer", fragment.editTimer);
        if (fragment.device != null) {
            intent.putExtra("nl.daldevio.device", new DeviceReference(fragment.device));
        }
        fragment.getActivity().setResult(Activity.RESULT_OK, intent);
        fragment.getActivity().finish();
    }
}
