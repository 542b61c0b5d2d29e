/*
 * Holds one timer in the form the settings screen uses, and moves it through Android parcels and
 * to and from the scheduler's ScheduledAction. The trigger is one of "time", "pre_sunrise",
 * "post_sunrise", "pre_sunset" or "post_sunset". For "time" the Calendar holds a clock time; for
 * the others its hours and minutes hold the offset from sunrise or sunset.
 */
package nl.daldevio.android.device.timer;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import nl.daldevio.android.parcel.MarshallableParcelable;
import nl.daldevio.device.ScheduleTrigger;
import nl.daldevio.device.ScheduledAction;

public class TimerParcel extends MarshallableParcelable implements Parcelable {
    public static final Parcelable.Creator<TimerParcel> CREATOR = new TimerParcelCreator();
    /**
     * -1 marks a timer without an id yet; it is copied as-is to and from ScheduledAction.
     */
    private int timerId;
    private Boolean active;
    private String action;
    private String trigger;
    private Calendar time;
    /**
     * Day indexes from 0 to 7; only these eight values survive a trip through a parcel.
     */
    private List<Integer> days;

    public final Boolean getActive() {
        return this.active;
    }

    public final void setActive(final Boolean active) {
        this.active = active;
    }

    public final String getAction() {
        return this.action;
    }

    public final void setAction(final String action) {
        this.action = action;
    }

    public final String getTrigger() {
        return this.trigger;
    }

    public final void setTrigger(final String trigger) {
        this.trigger = trigger;
    }

    public final Calendar getTime() {
        return this.time;
    }

    public final void setTime(final Calendar time) {
        this.time = time;
    }

    public final List<Integer> getDays() {
        return this.days;
    }

    public final void setDays(final List<Integer> days) {
        this.days = days;
    }

    /**
     * Defaults for a new timer: active, action "on", a fixed-time trigger, and a cleared calendar
     * that formats as 00:00. Only day 7 is selected.
     */
    public TimerParcel() {
        this.timerId = -1;
        this.active = true;
        this.action = "on";
        this.trigger = "time";
        this.time = Calendar.getInstance();
        this.time.clear();
        this.days = new ArrayList<Integer>();
        this.days.add(7);
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, active as 1 or 0, action, trigger, time
     * in epoch milliseconds, then eight day flags.
     */
    public TimerParcel(final Parcel parcel) {
        this.days = new ArrayList<Integer>();
        this.timerId = parcel.readInt();
        this.active = (parcel.readInt() == 1);
        this.action = parcel.readString();
        this.trigger = parcel.readString();
        (this.time = Calendar.getInstance()).setTimeInMillis(parcel.readLong());
        // Days are written as one on/off flag per index 0..7
        for (int i = 0; i <= 7; ++i) {
            if (parcel.readInt() == 1) {
                this.days.add(i);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeInt(this.timerId);
        parcel.writeInt(this.active ? 1 : 0);
        parcel.writeString(this.action);
        parcel.writeString(this.trigger);
        parcel.writeLong(this.time.getTimeInMillis());
        // One flag is written for every index 0 to 7 whether present or not, so any day outside
        // that range is dropped.
        for (int i = 0; i <= 7; ++i) {
            parcel.writeInt(this.days.contains(i) ? 1 : 0);
        }
    }

    /**
     * Converts to the scheduler model. For "time" the clock time becomes an HH:mm string;
     * otherwise hours and minutes become a minute offset. For example, 01:30 gives Sunset with
     * offset -90 for "pre_sunset" and 90 for "post_sunset". An unknown trigger string sets none of
     * trigger, time or offset.
     */
    public final ScheduledAction toTimerData() {
        final ScheduledAction scheduledAction = new ScheduledAction();
        scheduledAction.setId(this.timerId);
        scheduledAction.setActive((boolean) this.active);
        scheduledAction.setAction(this.action);
        scheduledAction.setDays(this.days);
        // Sunrise/sunset offsets are given in minutes, negative before the event
        final int minutes = this.time.getTime().getHours() * 60 + this.time.getTime().getMinutes();
        if (this.trigger.equals("time")) {
            scheduledAction.setTrigger(ScheduleTrigger.OnTime);
            scheduledAction.setTime(new SimpleDateFormat("HH:mm").format(this.time.getTime()));
        } else if (this.trigger.equals("pre_sunrise")) {
            scheduledAction.setTrigger(ScheduleTrigger.Sunrise);
            scheduledAction.setOffset(minutes * -1);
        } else if (this.trigger.equals("pre_sunset")) {
            scheduledAction.setTrigger(ScheduleTrigger.Sunset);
            scheduledAction.setOffset(minutes * -1);
        } else if (this.trigger.equals("post_sunrise")) {
            scheduledAction.setTrigger(ScheduleTrigger.Sunrise);
            scheduledAction.setOffset(minutes);
        } else if (this.trigger.equals("post_sunset")) {
            scheduledAction.setTrigger(ScheduleTrigger.Sunset);
            scheduledAction.setOffset(minutes);
        }
        return scheduledAction;
    }

    /**
     * The reverse of toTimerData. An OnTime "HH:mm" string is parsed, and a malformed one throws
     * ParseException. Otherwise a negative offset gives "pre_" and zero or more gives "post_"; any
     * trigger other than Sunrise counts as sunset. The absolute offset is added as minutes to a
     * cleared calendar, so Sunset at -90 becomes "pre_sunset" at 01:30.
     */
    public static TimerParcel fromTimerData(final ScheduledAction scheduledAction) throws ParseException {
        final TimerParcel timerParcel = new TimerParcel();
        timerParcel.timerId = scheduledAction.getId();
        timerParcel.active = scheduledAction.isActive();
        timerParcel.action = scheduledAction.getAction();
        timerParcel.days = scheduledAction.getDays();
        final Calendar calendar = Calendar.getInstance();
        calendar.clear();
        if (scheduledAction.getTrigger() == ScheduleTrigger.OnTime) {
            timerParcel.trigger = "time";
            calendar.setTime(new SimpleDateFormat("HH:mm").parse(scheduledAction.getTime()));
        } else if (scheduledAction.getOffset() < 0) {
            timerParcel.trigger = "pre_" + ((scheduledAction.getTrigger() == ScheduleTrigger.Sunrise) ? "sunrise" : "sunset");
            // Field 12 is Calendar.MINUTE.
            calendar.add(12, Math.abs(scheduledAction.getOffset()));
        } else {
            timerParcel.trigger = "post_" + ((scheduledAction.getTrigger() == ScheduleTrigger.Sunrise) ? "sunrise" : "sunset");
            calendar.add(12, scheduledAction.getOffset());
        }
        timerParcel.time = calendar;
        System.out.println("Converted " + timerParcel);
        return timerParcel;
    }

    @Override
    public String toString() {
        return "TimerParcel { id = " + this.timerId + ", active = " + this.active + ", action = " + this.action + ", trigger = " + this.trigger + ", time = " + this.time.getTime().toString() + " , days = " + this.days.toString() + "}";
    }
}
