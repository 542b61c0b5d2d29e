/*
 * Extends the type provider with a second preference for choosing a direction and a threshold, and
 * turns that choice into an event type and a numeric trigger. After the base populate picks an
 * option, setSelectedOption matches the rule's event type and trigger back to a direction and
 * value id, configures the value preference, and calls updateValue. updateValue parses the
 * "Direction id" string, maps the direction through the selected option and the id through that
 * option's SelectableValue list, and fills device, value and convertedValue.
 */
package nl.daldevio.android.notification.alerts.events;

import android.content.Context;
import android.widget.Toast;

import com.WazaBe.HoloEverywhere.preference.PreferenceCategory;

import java.text.NumberFormat;
import java.util.Locale;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.notification.action.NotificationActionValuePreference;
import nl.daldevio.model.EventType;
import nl.daldevio.model.Rule;
import nl.daldevio.weather.R;

public abstract class EventWithValueProvider extends EventTypeProvider {
	private Rule rule;

	private EventType device = null;
	private int value;
	private double convertedValue;
	private NotificationActionValuePreference valuePreference;

	public EventWithValueProvider(Context context) {
		super(context);
		System.out.println("--- EventWithValueProvider is being recreated.");
	}

	@Override
	public final EventType getDevice() {
		return device;
	}

	@Override
	public final void populate(PreferenceCategory category, Rule rule) {
		super.populate(category, rule);

		this.rule = rule;
		
		if (category != null) {
			NotificationActionValuePreference valuePreference = new NotificationActionValuePreference(this.getContext());
			this.valuePreference = valuePreference;
			valuePreference.setIcon(R.drawable.ic_action_event_value);
			valuePreference.setKey("value");
			valuePreference.setTitle(R.string.value);
			valuePreference.setDialogTitle(R.string.select_value);
			valuePreference.setPersistent(false);
			valuePreference.setOnPreferenceChangeListener(new EventValueChangeListener(this));
			category.addPreference(valuePreference);
		}
		
		// Re-applies the option chosen by the base populate now that rule and valuePreference are
		// set, which fills device and the trigger values.
		setSelectedOption(getSelected());
	}

	/**
	 * Uses German formatting, so the decimal separator is a comma and at least one fraction digit
	 * is shown: 2.5 gives "2,5" and 3 gives "3,0".
	 */
	protected static String formatValue(Double amount) {
		NumberFormat nf = NumberFormat.getInstance(Locale.GERMAN);
		nf.setMinimumFractionDigits(1);
		return nf.format(amount);
	}

	/**
	 * Returns the empty string when no option contains the event type.
	 */
	public final String getDescription(EventType device, double value) {
		for (EventOption eventOption : getOptions()) {
			if (eventOption.containsDevice(device)) {
				return formatDescription(device, value);
			}
		}
		return "";
	}

	protected abstract String formatDescription(EventType device, double value);

	@Override
	protected final void setSelectedOption(EventOption eventOption) {
		super.setSelectedOption(eventOption);

		Direction selectedDir = Direction.Above;
		// Without a matching rule, the option's priority serves as the default value id and Above
		// as the direction.
		int selectedVal = eventOption.getPriority();
		
		if (rule != null && eventOption.containsDevice(rule.getEvent())) {
			selectedDir = eventOption.getDirection(rule.getEvent());
			
			boolean found = false;
			for (SelectableValue sv : eventOption.getItems()) {
				// Triggers match within 0.001 to absorb floating-point differences; for example, a
				// trigger of 2.4999 matches an item of 2.5.
				if (sv.getValue() == rule.getTrigger() || Math.abs(sv.getValue() - rule.getTrigger()) < 0.001) {
					selectedVal = sv.getId();
					found = true;
					break;
				}
			}
			if (!found)
				Toast.makeText(DaldeVioApplication.getInstance(),
						getContext().getString(R.string.internal_error_mapping_notif_value), Toast.LENGTH_LONG)
						.show();
		}

		if (valuePreference != null) {
			valuePreference.setSubtitle(eventOption.getSubtitle());
			valuePreference.setEventOption(eventOption);
			valuePreference.setDefaultValue(Integer.toString(selectedVal));
			// Uses the same "Direction id" format that updateValue parses, for example "Below 3".
			valuePreference.setSelectedValue(selectedDir.toString() + " " + selectedVal);
			valuePreference.setDialogTitle(this.getTypePreference().getSummary());
		}

		updateValue(selectedDir + " " + selectedVal);
	}

	void updateValue(Object newValue) {
		// Expects exactly "Direction id". An unknown direction name makes valueOf throw
		// IllegalArgumentException, and a non-integer id throws NumberFormatException.
		String[] directionAndValue = newValue.toString().split(" ");

		// Convert direction to event type and value to event value
		device = getSelected().getMapped(Direction.valueOf(directionAndValue[0]));
		value = Integer.parseInt(directionAndValue[1]);
		convertedValue = mapValue(device, value);
		System.out.println("[updateValue] Event: " + device + ", Value: " + value + ", In Value: " + convertedValue);
	}

	/**
	 * Returns the value of the item with the given id in the first option that contains the event
	 * type and has such an item. If none matches, it shows a toast and returns 0.
	 */
	private double mapValue(EventType device, int selectedItem) {
		for (EventOption option : getOptions()) {
			if (option.containsDevice(device)) {
				for (SelectableValue sv : option.getItems()) {
					if (sv.getId() == selectedItem)
						return sv.getValue();
				}
			}
		}

		Toast.makeText(DaldeVioApplication.getInstance(),
			getContext().getString(R.string.internal_error_mapping_notif_value), Toast.LENGTH_LONG).show();
		
		return 0;
	}
	
	public final int getValue() {
		return value;
	}
	
	public final double getConvertedValue() {
		return convertedValue;
	}
}
