/*
 * Screen for adding or editing one timer for a device. The arguments supply the device and, for an
 * edit, the timer. The package-private timer, editTimer and device fields are the state the change
 * listeners and DoneClickListener share. Each listener updates timer or device and then calls
 * updateSummaries, which pushes the timer back into the preferences and rebuilds their summaries.
 * setupPreferences must run after the XML is inflated and again whenever the device changes.
 */
package nl.daldevio.android.device.timer;

import android.os.Bundle;
import android.view.View;

import com.WazaBe.HoloEverywhere.preference.CheckBoxPreference;
import com.WazaBe.HoloEverywhere.preference.ListPreference;
import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.PreferenceFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import nl.daldevio.android.device.DeviceReference;
import nl.daldevio.android.device.DeviceReferenceHelper;
import nl.daldevio.android.preference.RepetitionSelectionPreference;
import nl.daldevio.android.preference.TimePreference;
import nl.daldevio.device.DeviceType;
import nl.daldevio.device.SceneDevice;
import nl.daldevio.device.ScheduleTrigger;
import nl.daldevio.device.SomfyDevice;
import nl.daldevio.device.SwitchDevice;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

public final class TimerSettingsFragment extends PreferenceFragment {
    private RepetitionSelectionPreference repeatPreference;
    private CheckBoxPreference activePreference;
    private ListPreference actionPreference;
    private ListPreference triggerPreference;
    private TimePreference timePreference;
    private TimerDevicePickerPreference devicePreference;
    /**
     * Set from the arguments; it picks the window title and decides whether the "active" checkbox
     * stays on screen.
     */
    private boolean isEditRequest = false;
    /**
     * Starts with TimerParcel defaults and is replaced in onCreate by the argument or saved-state
     * timer.
     */
    TimerParcel timer = new TimerParcel();
    TimerParcel editTimer = null;
    /**
     * Null until a device comes from the arguments, the saved state or the picker; updateSummaries
     * does nothing while it is null.
     */
    Device device = null;

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.device = DeviceReferenceHelper.getDeviceFromBundle(this.getArguments());
        this.isEditRequest = (this.getArguments() != null && this.getArguments().getBoolean("nl.daldevio.timer.IsEditRequest", false));
        if (this.isEditRequest) {
            this.timer = (TimerParcel) this.getArguments().getParcelable("nl.daldevio.timer.Timer");
            // A copy, so the original stays as it was while the timer is edited.
            this.editTimer = (TimerParcel) TimerParcel.parseParcelable(this.timer.toByteArray());
        }
        // After recreation the saved timer wins over the argument timer, so edits in progress
        // survive. A saved device is used only when the arguments gave none.
        if (bundle != null) {
            if (bundle.containsKey("nl.daldevio.timer.Timer")) {
                this.timer = (TimerParcel) bundle.getParcelable("nl.daldevio.timer.Timer");
            }
            if (this.device == null && bundle.containsKey("nl.daldevio.device")) {
                this.device = DeviceReferenceHelper.getDeviceFromBundle(bundle);
            }
        }
    }

    @Override
    public final void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        (this.getActivity().findViewById(R.id.done)).setVisibility(View.VISIBLE);
        (this.getActivity().findViewById(R.id.done)).setOnClickListener(new DoneClickListener(this));
        this.getActivity().setTitle(this.getString(this.isEditRequest ? R.string.edit_timer : R.string.add_timer));
        // Preferences must be inflated before setupPreferences looks them up by key, and setup
        // must precede updateSummaries, which uses the fields it fills.
        this.addPreferencesFromResource(R.xml.timer_prefs);
        this.setupPreferences();
        this.updateSummaries();
    }

    @Override
    public final void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saved under the same keys that onCreate reads back from the bundle.
        bundle.putParcelable("nl.daldevio.timer.Timer", timer);
        if (device != null) {
            bundle.putParcelable("nl.daldevio.device", new DeviceReference(device));
        }
    }

    final void setupPreferences() {
        // A new timer shows no "active" checkbox and so keeps the default of active. A known
        // device makes the picker unneeded.
        if (!this.isEditRequest && this.findPreference("active") != null) {
            this.getPreferenceScreen().removePreference(this.findPreference("active"));
        }
        if (this.device != null && this.findPreference("device") != null) {
            this.getPreferenceScreen().removePreference(this.findPreference("device"));
        }
        // The casts need the timer_prefs entries under these keys to have these types. "active"
        // and "device" may be null after the removals above, and the null checks below allow for
        // that.
        this.repeatPreference = (RepetitionSelectionPreference) this.findPreference("repeat");
        this.actionPreference = (ListPreference) this.findPreference("action");
        this.triggerPreference = (ListPreference) this.findPreference("trigger");
        this.timePreference = (TimePreference) this.findPreference("time");
        this.activePreference = (CheckBoxPreference) this.findPreference("active");
        this.devicePreference = (TimerDevicePickerPreference) this.findPreference("device");
        if (this.activePreference != null) {
            this.activePreference.setOnPreferenceChangeListener(new ActiveChangeListener(this));
        }
        if (this.devicePreference != null) {
            this.devicePreference.setOnPreferenceChangeListener(new DeviceChangeListener(this));
        }
        // New listeners are attached on every call, including the repeat call from
        // DeviceChangeListener.
        actionPreference.setOnPreferenceChangeListener(new ActionChangeListener(this));
        // Somfy devices get their own action list; every other device keeps the list from the XML.
        if (this.device != null && this.device.getType() == DeviceType.Somfy) {
            actionPreference.setEntries(R.array.somfy_timer_actions);
            actionPreference.setEntryValues(R.array.somfy_timer_actions_values);
        }
        triggerPreference.setOnPreferenceChangeListener(new TriggerChangeListener(this));
        timePreference.setOnPreferenceChangeListener(new DateChangeListener(this));
        repeatPreference.setOnPreferenceChangeListener(new RepetitionChangeListener(this));
        // Still no device chosen: open the first preference right away
        if (this.devicePreference != null) {
            // Simulates a click on the first item of the screen; this happens only while the
            // device picker is still present.
            this.getPreferenceScreen().onItemClick(null, null, 0, 0L);
        }
    }

    final void updateSummaries() {
        // With no device set, no preference value or summary is touched.
        if (this.device != null) {
            if (this.activePreference != null) {
                this.activePreference.setChecked(timer.getActive());
            }
            actionPreference.setValue(timer.getAction());
            // Switches and scenes show the "on" text only for the action "on"; any other action
            // gets the "off" text.
            if (this.device instanceof SwitchDevice || this.device instanceof SceneDevice) {
                if (timer.getAction().equals("on")) {
                    actionPreference.setSummary(this.getString(R.string.switch_device_on, this.device.getName()));
                } else {
                    actionPreference.setSummary(this.getString(R.string.switch_device_off, this.device.getName()));
                }
            } else if (this.device instanceof SomfyDevice) {
                if (timer.getAction().equals("down")) {
                    actionPreference.setSummary(this.getString(R.string.move_device_down, this.device.getName()));
                } else if (timer.getAction().equals("up")) {
                    actionPreference.setSummary(this.getString(R.string.move_device_up, this.device.getName()));
                } else {
                    actionPreference.setSummary(this.getString(R.string.move_device_to_favorite, this.device.getName()));
                }
                // Any action other than down or up shows the favorite text, so the stored action
                // becomes "stop" to match it.
                if (!timer.getAction().equals("down") && !timer.getAction().equals("up")) {
                    timer.setAction("stop");
                }
            }
            // Values are pushed back into the widgets so that they match the timer after each
            // listener change.
            this.timePreference.setTime(timer.getTime());
            this.repeatPreference.setSelectedDays(timer.getDays());
            this.triggerPreference.setValue(timer.getTrigger());

            final String trigger = timer.getTrigger();
            final Calendar time = timer.getTime();
            final TimePreference timePref = (TimePreference) this.findPreference("time");
            final Preference triggerPref = this.findPreference("trigger");
            // Indexes 0 to 4 match the trigger strings in the order time, pre_sunrise,
            // post_sunrise, pre_sunset, post_sunset, so R.array.timer_triggers needs at least five
            // entries in that order.
            final String[] triggerLabels = this.getResources().getStringArray(R.array.timer_triggers);
            String triggerLabel = "";
            ScheduleTrigger triggerType = null;
            // An unknown trigger string leaves the label empty and the type null, which then falls
            // into the offset branch below.
            if (trigger.equals("time")) {
                triggerType = ScheduleTrigger.OnTime;
                triggerLabel = triggerLabels[0];
            } else if (trigger.equals("pre_sunrise")) {
                triggerType = ScheduleTrigger.Sunrise;
                triggerLabel = triggerLabels[1];
            } else if (trigger.equals("post_sunrise")) {
                triggerType = ScheduleTrigger.Sunrise;
                triggerLabel = triggerLabels[2];
            } else if (trigger.equals("pre_sunset")) {
                triggerType = ScheduleTrigger.Sunset;
                triggerLabel = triggerLabels[3];
            } else if (trigger.toString().equals("post_sunset")) {
                triggerType = ScheduleTrigger.Sunset;
                triggerLabel = triggerLabels[4];
            }
            triggerPref.setSummary(triggerLabel);

            if (triggerType == ScheduleTrigger.OnTime) {
                timePref.setSummary(new SimpleDateFormat("HH:mm").format(time.getTime()));
            } else {
                // For sunrise/sunset triggers the time holds the offset as hours and minutes
                final int hours = time.get(11);
                // Field 11 above is Calendar.HOUR_OF_DAY and 12 is Calendar.MINUTE.
                final int minutes = time.get(12);
                String hourText = "";
                String minuteText = "";
                if (hours == 1) {
                    hourText = this.getString(R.string.one_hour);
                } else if (hours > 0) {
                    hourText = this.getString(R.string.mul_hours, hours);
                }
                if (minutes == 1) {
                    minuteText = this.getString(R.string.one_minute);
                } else if (minutes > 0) {
                    minuteText = this.getString(R.string.mul_minutes, minutes);
                }
                // For example, 1 hour 30 minutes joins the one-hour and 30-minute texts, 2 hours
                // alone uses only the hour text, 5 minutes alone keeps the minute text, and 0:00
                // gives the immediately text.
                if (hourText.length() > 0 && minuteText.length() > 0) {
                    minuteText = this.getString(R.string.hour_and_minute, hourText, minuteText);
                } else if (hourText.length() > 0) {
                    minuteText = hourText;
                } else if (minuteText.length() <= 0) {
                    minuteText = this.getString(R.string.immediately);
                }
                // Locale.ENGLISH keeps the lowercasing of the trigger label independent of the
                // device locale.
                timePref.setSummary(String.valueOf(minuteText) + " " + triggerLabel.toLowerCase(Locale.ENGLISH));
            }
        }
    }
}
