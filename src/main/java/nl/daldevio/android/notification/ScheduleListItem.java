/*
 * Shows one notification Rule as a two-line list row. The title is the name of the device the rule
 * refers to, and the icon resource comes from the rule's sensor type. bindHolder fills the
 * subtitle view with the schedule text from buildDaysText after the superclass has bound the row.
 * Inactive rules get their title, arrow and icon views disabled.
 */
package nl.daldevio.android.notification;

import android.view.View;

import com.WazaBe.HoloEverywhere.widget.TextView;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.list.ListItemHolder;
import nl.daldevio.android.list.rows.base.TwoLineRow;
import nl.daldevio.android.notification.alerts.events.EventProviderFactory;
import nl.daldevio.android.notification.alerts.events.EventTypeProvider;
import nl.daldevio.android.notification.alerts.events.EventWithValueProvider;
import nl.daldevio.device.DeviceType;
import nl.daldevio.device.SensorDevice;
import nl.daldevio.device.SensorType;
import nl.daldevio.device2.Device;
import nl.daldevio.model.EventType;
import nl.daldevio.model.Rule;
import nl.daldevio.weather.R;

public class ScheduleListItem extends TwoLineRow {

    private Rule action;

    /**
     * Taken once from the application singleton and used for every string lookup in this row.
     */
    private DaldeVioApplication app = DaldeVioApplication.getInstance();

    public ScheduleListItem(Rule action) {
        super();
        this.action = action;
    }

    @Override
	public int getLayoutId() {
		return R.layout.row_nfaction;
	}

    public final Rule getAction() {
        return action;
    }
    
    /**
     * Returns a drawable resource id: one per meter kind, and for Sensor one per sensor kind. Any
     * other device type, or an unlisted sensor kind, returns 0.
     */
    @Override
    public final int getItemType() {
        switch (action.getSensorType().getDeviceType()) {
            case Thermometer:

                return R.drawable.ic_list_thermometer;

            case EnergyMeter:

                return R.drawable.ic_list_energymeter;

            case WindMeter:

                return R.drawable.ic_list_windmeter;

            case UvMeter:

                return R.drawable.ic_list_uvmeter;

            case RainMeter:

                return R.drawable.ic_list_rainmeter;

            case Sensor:

                switch (action.getSensorType().getSensorKind()) {
                    case Motion:

                        return R.drawable.ic_list_motion;

                    case Doorbell:

                        return R.drawable.ic_list_doorbell;

                    case Contact:

                        return R.drawable.ic_list_contact;

                    case Smoke:

                        return R.drawable.ic_list_smoke;
                }

                // An unlisted sensor kind breaks out of the outer switch to the final return of 0.
                break;
        }
        return 0;
    }
    
    /**
     * Describes the triggering event. Devices with a value-based event provider get that
     * provider's description of the event and trigger. Otherwise only sensors of the motion,
     * doorbell, smoke and contact kinds have fixed texts. A missing device or any unmatched case
     * gives an empty string.
     */
    @Override
    public CharSequence getSubtitle() {
        EventTypeProvider provider;
        Device device = NotificationCenter.createDevice(action);

        if (device != null) {
            // The provider is chosen from the device type alone; null is passed as the first
            // argument.
            provider = EventProviderFactory.create(null, device.getType());
            if (provider != null && provider instanceof EventWithValueProvider) {
                EventWithValueProvider providerWithValue = (EventWithValueProvider)provider;
                return providerWithValue.getDescription(action.getEvent(), action.getTrigger());
            } else if (device.getType() == DeviceType.Sensor) {
                SensorType sensorType = ((SensorDevice)device).getSensorType();
                if (sensorType == SensorType.Motion) {
                return app.getString(R.string.motion_detected);
                } else if (sensorType == SensorType.Doorbell) {
                    return app.getString(R.string.doorbell_pressed);
                } else if (sensorType == SensorType.Smoke) {
                    return app.getString(R.string.smoke_detected);
                } else if (sensorType == SensorType.Contact) {
                    EventType event = action.getEvent();
                    if (event == EventType.False) {
                        return app.getString(R.string.contact_closed);
                    } else if (event == EventType.True) {
                        return app.getString(R.string.contact_opened);
                    } else if (event == EventType.TrueOrFalse) {
                        return app.getString(R.string.contact_opened_or_closed);
                    }
                }
            }
        }

        return "";
    }

    /**
     * Day indices run from 0 for Sunday to 6 for Saturday, matching dayNames, so any index outside
     * 0 to 6 throws in the listing branch. A full week, the five days 1 to 5 and the pair 0 and 6
     * collapse to one word. Other sets list day names in the set's iteration order, so days {1, 3}
     * give the Monday and Wednesday names separated by a space.
     */
    public final CharSequence buildDaysText() {
        String[] dayNames = new String[7];
        dayNames[0] = app.getString(R.string.day_sun);
        dayNames[1] = app.getString(R.string.day_mon);
        dayNames[2] = app.getString(R.string.day_tue);
        dayNames[3] = app.getString(R.string.day_wed);
        dayNames[4] = app.getString(R.string.day_thu);
        dayNames[5] = app.getString(R.string.day_fri);
        dayNames[6] = app.getString(R.string.day_sat);

        StringBuilder builder = new StringBuilder();

        if (action.getDays().size() == 7) {
            builder.append(app.getString(R.string.every_day));
        } else if (action.getDays().size() == 5 && !action.getDays().contains(0) && !action.getDays().contains(6)) {
            builder.append(app.getString(R.string.weekdays));
        } else if (action.getDays().size() == 2 && action.getDays().contains(0) && action.getDays().contains(6)) {
            builder.append(app.getString(R.string.weekends));
        } else {
            for (int day : action.getDays()) {
                builder.append(new StringBuilder().append(dayNames[day]).append(" ").toString());
            }
        }

        // Times are compared as exact strings. A window from 00:00 to 23:59, or to 00:00, counts
        // as the whole day and shows only the days. Otherwise the days and both times fill
        // day_between_time, for example weekdays with 08:00 and 17:00.
        if (action.getStartTime().equals("00:00") && (action.getEndTime().equals("23:59") || action.getEndTime().equals("00:00"))){
            return builder.toString().trim();
        } else {
            return app.getString(R.string.day_between_time, builder.toString().trim(), action.getStartTime(), action.getEndTime());
        }
    }
    
    @Override
	public final String getTitle() {
        Device device = NotificationCenter.createDevice(action);
        // A rule whose device cannot be created shows the unknown-device text.
        return device == null ? app.getString(R.string.unknown_device) : device.getName();
    }

    
    @Override
    public ListItemHolder createHolder(View view) {
    	// Reuses the superclass holder. The title aliases the text view, and the subtitle and
    	// arrow are looked up by id, so row_nfaction must contain both views.
    	ListItemHolder holder = super.createHolder(view);
    	holder.subtitle = (TextView) view.findViewById(R.id.row_action_description);
    	holder.title = holder.text;
    	holder.arrow = view.findViewById(R.id.row_arrow);
    	return holder;
    }
    
    @Override
    public ListItemHolder bindHolder(ListItemHolder holder) {
    	holder = super.bindHolder(holder);
        // Set after super.bindHolder, so this schedule text is what the subtitle view finally
        // shows.
        holder.subtitle.setText(buildDaysText());

        // Both branches set all three views, so a holder reused for another rule never keeps the
        // previous enabled state.
        if (!action.isActive()) {
            holder.title.setEnabled(false);
            holder.arrow.setEnabled(false);
            holder.icon.setEnabled(false);
        } else {
            holder.title.setEnabled(true);
            holder.arrow.setEnabled(true);
            holder.icon.setEnabled(true);
        }
        return holder;
    }
}
