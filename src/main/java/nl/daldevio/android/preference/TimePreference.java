/*
 * Holds a time of day in a Calendar and shows it in a 24-hour TimePicker inside the dialog. On OK,
 * the picked time is offered to the change listener. Only a time the listener accepts replaces the
 * held Calendar.
 */
package nl.daldevio.android.preference;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TimePicker;

import com.WazaBe.HoloEverywhere.preference.DialogPreference;

import java.util.Calendar;

import nl.daldevio.weather.R;

/**
 * Picks a time of day in a dialog. The change listener gets the new time as a Calendar, only on OK.
 */
public class TimePreference extends DialogPreference {

    /**
     * Starts as the current moment. The setters and onDialogClosed change only hour and minute, so
     * date and seconds keep their starting values.
     */
    private Calendar calendar = Calendar.getInstance();
    private TimePicker picker;

    public TimePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDialogLayoutResource(R.layout.timer_preference);
    }

    /**
     * @param time the time as "HH:mm"
     */
    public final void setTime(String time) {
        // For example, "07:30" sets hour 7 and minute 30. Text without a colon, or with parts that
        // are not numbers, throws.
        String[] parts = time.split(":");
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
    }

    public final void setTime(Calendar time) {
        // Cloned so later changes to the caller's Calendar do not reach this preference.
        calendar = (Calendar) time.clone();
    }

    public final Calendar getCalendar() {
        // Returns the held instance itself, so changing it also changes the preference.
        return calendar;
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        picker = (TimePicker) view.findViewById(R.id.time_picker);
        // 24-hour mode matches HOUR_OF_DAY, which runs from 0 to 23.
        picker.setIs24HourView(true);
        picker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        picker.setCurrentMinute(calendar.get(Calendar.MINUTE));
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            // Works on a clone so a rejected time leaves calendar unchanged. The picker is the one
            // stored when the dialog view was bound.
            Calendar time = (Calendar) calendar.clone();
            time.set(Calendar.HOUR_OF_DAY, picker.getCurrentHour());
            time.set(Calendar.MINUTE, picker.getCurrentMinute());
            if (callChangeListener(time)) {
                calendar = time;
            }
        }
    }

    /**
     * The state of the preference in a parcel; SavedStateCreator makes it.
     */
    static final class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();

        SavedState(Parcel in) {
            super(in);
        }
    }
}
