/*
 * Edits an event option's trigger as a direction plus one of the option's items, using two number
 * pickers in a dialog. setEventOption must be called before setSelectedValue or before the dialog
 * is shown, and setSubtitle before setSelectedValue, because they read those fields. The chosen
 * positions are kept as indices. On OK they are turned into text and passed to the change
 * listener, and an accepted value is parsed back to update the summary.
 */
package nl.daldevio.android.notification.action;

import android.content.Context;
import android.view.View;

import com.WazaBe.HoloEverywhere.preference.DialogPreference;
import com.WazaBe.HoloEverywhere.widget.NumberPicker;

import java.util.List;

import nl.daldevio.android.notification.alerts.events.Direction;
import nl.daldevio.android.notification.alerts.events.EventOption;
import nl.daldevio.android.notification.alerts.events.SelectableValue;
import nl.daldevio.weather.R;

/**
 * Dialog with two pickers, the direction and the value of an event option; reports
 * "<Direction> <item id>" to its change listener.
 */
public class NotificationActionValuePreference extends DialogPreference {
	/**
	 * Ordinal of the chosen direction in Direction.values(); the first picker starts on it.
	 */
	int firstValue;
	/**
	 * Index into the option's item list, not the item's id; the second picker starts on it.
	 */
	int secondValue;
	private String subtitle;
	private EventOption eventOption;

	public NotificationActionValuePreference(Context context) {
		super(context, null);
		setDialogLayoutResource(R.layout.value_picker_dialog);
	}

	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public final void setEventOption(EventOption eventOption) {
		this.eventOption = eventOption;
	}

	/** Takes "<Direction> <item id>" and shows it as the summary. */
	public final void setSelectedValue(String value) {
		// The text before the space must be a Direction constant name and the text after it an
		// integer, or valueOf or parseInt throws.
		String[] directionAndValue = value.split(" ");
		firstValue = Direction.valueOf(directionAndValue[0]).ordinal();
		List<SelectableValue> items = eventOption.getItems();
		// If no item has the id, the first item is used; if several items match, the last one
		// wins. For example, items with ids 5, 7 and 9 and a value ending in 7 give secondValue 1.
		secondValue = 0;
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getId() == Integer.parseInt(directionAndValue[1])) {
				secondValue = i;
			}
		}
		// The summary shows the direction in lower case and the item's label, not its id.
		setSummary(subtitle + " " + directionAndValue[0].toLowerCase() + " " + items.get(secondValue).getLabel());
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		Direction[] directions = Direction.values();
		String[] directionNames = new String[directions.length];
		for (int i = 0; i < directions.length; i++) {
			directionNames[i] = directions[i].toString();
		}
		List<SelectableValue> items = eventOption.getItems();
		String[] labels = new String[items.size()];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = items.get(i).getLabel();
		}

		NumberPicker first = (NumberPicker) view.findViewById(R.id.value_direction);
		first.setMinValue(0);
		first.setMaxValue(directionNames.length - 1);
		first.setWrapSelectorWheel(false);
		first.setDisplayedValues(directionNames);
		first.setValue(firstValue);
		first.setOnValueChangedListener(new FirstValueChangeListener(this));

		NumberPicker second = (NumberPicker) view.findViewById(R.id.value_amount);
		second.setMinValue(0);
		second.setMaxValue(labels.length - 1);
		second.setWrapSelectorWheel(false);
		second.setDisplayedValues(labels);
		second.setValue(secondValue);
		second.setOnValueChangedListener(new SecondValueChangeListener(this));
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		if (positiveResult) {
			// Rebuilds the text form that setSelectedValue reads, from the picked enum constant
			// and the id of the picked item.
			String value = Direction.values()[firstValue] + " " + eventOption.getItems().get(secondValue).getId();
			// The indices and the summary are updated only when the listener accepts the value.
			if (callChangeListener(value)) {
				setSelectedValue(value);
			}
		}
	}
}
