/*
 * Base class that builds the event-type list preference for an alert rule editor and tracks which
 * EventOption is chosen. populate() rebuilds the preference category when one is given, finds the
 * option that contains the rule's event type, and stores it as the selection. Subclasses supply
 * the options and the resulting event type, and EventTypeChangeListener later changes the
 * selection through setSelectedOption.
 */
package nl.daldevio.android.notification.alerts.events;

import android.content.Context;
import android.widget.Toast;

import com.WazaBe.HoloEverywhere.preference.ListPreference;
import com.WazaBe.HoloEverywhere.preference.PreferenceCategory;

import java.util.List;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.model.EventType;
import nl.daldevio.model.Rule;
import nl.daldevio.weather.R;

public abstract class EventTypeProvider {
	private Context context;
	private PreferenceCategory category;
	private EventOption selectedOption;
	private ListPreference typePreference;

	public EventTypeProvider(Context context) {
		this.context = context;
	}

	public final Context getContext() {
		return context;
	}
	
	public final ListPreference getTypePreference() {
		return typePreference;
	}

	/**
	 * A null category builds no preferences and only computes the selection. A null rule selects
	 * the first option.
	 */
	public void populate(PreferenceCategory category, Rule rule) {
		if (category != null) {
			this.category = category;
			this.category.removeAll();
			
			typePreference = new ListPreference(context);
			ListPreference eventPreference = typePreference;
			eventPreference.setIcon(R.drawable.ic_action_event_type);
			eventPreference.setKey("event");
			eventPreference.setTitle(R.string.type);
			eventPreference.setDialogTitle(R.string.select_event_type);
			eventPreference.setPersistent(false);
		}
		
		int selectedOption = 0;

		if (rule != null) {
			EventType device = rule.getEvent();
			List<EventOption> typeOptions = getOptions();
			
			int i;
			for (i = 0; i < typeOptions.size(); i++) {
				if (typeOptions.get(i).containsDevice(device)) {
					selectedOption = i;
					break;
				}
			}
			// The loop ended without a break, so the rule's event type is in no option. A toast
			// reports this and the first option stays selected.
			if (i == typeOptions.size()) {
				Toast.makeText(DaldeVioApplication.getInstance(),
					context.getString(R.string.internal_error_while_parsing_notification_data, device),
					Toast.LENGTH_LONG).show();
			}
		}

		if (category != null) {
			ListPreference eventPreference = typePreference;
			eventPreference.setDefaultValue(Integer.toString(selectedOption));
			eventPreference.setEntries(buildEntries());
			List<EventOption> options = getOptions();
			// Entry values are "0" to "n-1", in the same order as the entries built from
			// getOptions(), which EventTypeChangeListener relies on.
			CharSequence[] optionNumbers = new CharSequence[options.size()];
			for (int i = 0; i < options.size(); i++)
				optionNumbers[i] = Integer.toString(i);
			eventPreference.setEntryValues(optionNumbers);
			eventPreference.setSummary(buildEntries()[selectedOption]);
			// With a single option there is nothing to choose, so the list is disabled.
			eventPreference.setEnabled(buildEntries().length > 1);
			eventPreference.setOnPreferenceChangeListener(new EventTypeChangeListener(this));
			category.addPreference(eventPreference);
		}

		// Reads index 0 when nothing matched, so an empty option list throws here.
		this.selectedOption = getOptions().get(selectedOption);
	}

	protected void setSelectedOption(EventOption eventOption) {
		selectedOption = eventOption;
	}

	public final EventOption getSelected() {
		return selectedOption;
	}

	private CharSequence[] buildEntries() {
		List<EventOption> typeOptions = getOptions();
		CharSequence[] listEntries = new CharSequence[typeOptions.size()];
		for (int i = 0; i < typeOptions.size(); i++) {
			listEntries[i] = typeOptions.get(i).getTitle();
		}
		return listEntries;
	}

	public abstract EventType getDevice();

	protected abstract List<EventOption> getOptions();
}
