/*
 * Multi-choice list preference for picking days of the week, with three shortcut rows (weekdays,
 * weekend, every day) above the seven day rows. selectedDays holds the checked state of every
 * dialog row. updateSelection applies a shortcut toggle, recomputes the shortcut rows from the day
 * rows, syncs the open dialog, enables OK only when some day is checked, and rebuilds the summary.
 * setEntries must run before anything else, because it allocates selectedDays. Callers exchange
 * day numbers where 0 is Sunday and 6 is Saturday.
 */
package nl.daldevio.android.notification;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ListView;

import com.WazaBe.HoloEverywhere.app.AlertDialog;
import com.WazaBe.HoloEverywhere.preference.ListPreference;

import java.util.ArrayList;
import java.util.List;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.weather.R;

public class NotificationDaySelectionPreference extends ListPreference {
	// Entries 0-2 are the weekdays/weekend/every day shortcuts, entries 3-9 are Monday through Sunday
	boolean[] selectedDays;
	private DaldeVioApplication app;
	private boolean repeat;
	/**
	 * Snapshot of selectedDays taken when the dialog opens, so a cancel can restore it.
	 */
	private boolean[] savedDays;

	public NotificationDaySelectionPreference(Context context) {
		this(context, null);
	}

	public NotificationDaySelectionPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		app = DaldeVioApplication.getInstance();
		// When true, the summary uses the "repeat ..." strings; disableRepeat switches to the
		// plain strings.
		repeat = true;
	}

	public final void disableRepeat() {
		repeat = false;
	}

	@Override
	public void setEntries(CharSequence[] entries) {
		super.setEntries(entries);
		// The array is sized from the entries, but the other methods index rows 0 to 9, so ten
		// entries are expected.
		selectedDays = new boolean[entries.length];
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		CharSequence[] entries = getEntries();
		CharSequence[] entryValues = getEntryValues();
		if (entries == null || entryValues == null || entries.length != entryValues.length) {
			throw new IllegalStateException("ListPreference requires an entries array and an entryValues array which are both the same length.");
		}

		// The snapshot is taken before the array is handed to the dialog, so changes made while
		// the dialog is open can be rolled back on cancel.
		savedDays = selectedDays.clone();
		builder.setMultiChoiceItems(entries, selectedDays, new DaySelectionListener(this));
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		// The length check skips the restore if setEntries replaced the array while the dialog was
		// open.
		if (!positiveResult && savedDays != null && savedDays.length == selectedDays.length) {
			System.arraycopy(savedDays, 0, selectedDays, 0, selectedDays.length);
			// Position -1 matches no shortcut, so this call only recomputes the shortcut rows and
			// the summary.
			updateSelection(null, -1, false);
		}
		super.onDialogClosed(positiveResult);
	}

	public final void setSelectedDays(List<Integer> days) {
		// Day numbers map to rows as Monday (1) to row 3 through Saturday (6) to row 8, and Sunday
		// (0) to row 9.
		selectedDays[3] = days.contains(1);
		selectedDays[4] = days.contains(2);
		selectedDays[5] = days.contains(3);
		selectedDays[6] = days.contains(4);
		selectedDays[7] = days.contains(5);
		selectedDays[8] = days.contains(6);
		selectedDays[9] = days.contains(0);

		updateSelection(null, -1, false);
	}

	public final List<Integer> getSelectedDays() {
		List<Integer> days = new ArrayList<Integer>();

		// Days come back Monday first, with Sunday (0) last.
		if (selectedDays[3]) days.add(1);
		if (selectedDays[4]) days.add(2);
		if (selectedDays[5]) days.add(3);
		if (selectedDays[6]) days.add(4);
		if (selectedDays[7]) days.add(5);
		if (selectedDays[8]) days.add(6);
		if (selectedDays[9]) days.add(0);

		return days;
	}

	/**
	 * position is the dialog row that was toggled and selection is its new checked state;
	 * dialogList may be null when no dialog is shown.
	 */
	final void updateSelection(final ListView dialogList, final int position, final boolean selection) {
		// Row 0 sets Monday to Friday (rows 3 to 7) and row 1 sets Saturday and Sunday (rows 8 and
		// 9).
		if (position == 0) {
			for (int i = 3; i < 8; i++) {
				selectedDays[i] = selection;
			}
		} else if (position == 1) {
			for (int i = 8; i < 10; i++) {
				selectedDays[i] = selection;
			}
		} else if (position == 2) {
			// This loop also writes shortcut rows 1 and 2, but all three shortcut rows are
			// recomputed below.
			for (int i = 1; i < 10; i++) {
				selectedDays[i] = selection;
			}
		}

		boolean every = true;
		boolean weekday = true;
		boolean weekend = true;
		boolean anyChecked = false;
		// Shortcut rows follow only from the day rows: with Monday to Friday checked and Saturday
		// unchecked, weekday is true while weekend and every are false.
		for (int i = 3; i < 10; i++) {
			if (!selectedDays[i]) {
				every = false;
				if (i < 8) {
					weekday = false;
				} else {
					weekend = false;
				}
			} else {
				anyChecked = true;
			}
		}
		selectedDays[0] = weekday;
		selectedDays[1] = weekend;
		selectedDays[2] = every;

		if (dialogList != null) {
			for (int i = 0; i < 10; i++) {
				dialogList.setItemChecked(i, selectedDays[i]);
			}
		}

		// OK is disabled while no day is checked.
		if (getDialog() != null) {
			((AlertDialog)getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(anyChecked);
		}

		List<Integer> days = getSelectedDays();
		// Names are indexed by day number, so index 0 is Sunday.
		String[] dayNames = new String[]{app.getString(R.string.day_sunday), app.getString(R.string.day_monday), app.getString(R.string.day_tuesday), app.getString(R.string.day_wednesday), app.getString(R.string.day_thursday), app.getString(R.string.day_friday), app.getString(R.string.day_saturday)};

		String summary;
		// Every day, exactly Saturday plus Sunday, or exactly the five weekdays each get a fixed
		// string; any other set lists the days by name.
		if (days.size() == 7) {
			summary = repeat ? app.getString(R.string.repeat_every_day) : app.getString(R.string.every_day);
		} else if (days.size() == 2 && days.contains(0) && days.contains(6)) {
			summary = repeat ? app.getString(R.string.repeat_during_weekends) : app.getString(R.string.every_weekend);
		} else if (days.size() == 5 && !days.contains(0) && !days.contains(6)) {
			summary = repeat ? app.getString(R.string.repeat_every_weekday) : app.getString(R.string.every_weekday);
		} else {
			List<String> dayNamesOnly = new ArrayList<String>(7);
			StringBuilder dayNamesJoined = new StringBuilder();
			// Monday to Saturday are added first and Sunday is appended, so the names come out
			// Monday first.
			for (int i = 1; i < 7; i++) {
				if (days.contains(i)) {
					dayNamesOnly.add(dayNames[i]);
				}
			}
			if (days.contains(0)) {
				dayNamesOnly.add(dayNames[0]);
			}
			int i = 0;
			for (String day : dayNamesOnly) {
				i++;
				if (dayNamesJoined.length() > 0) {
					// Names are joined with commas, and " and " goes before the last one: Monday,
					// Wednesday, Friday gives "Monday, Wednesday and Friday".
					dayNamesJoined.append(i == dayNamesOnly.size() ? " and " : ", ");
				}
				dayNamesJoined.append(day);
			}

			// Splitting on " and " yields the leading list and the last name for the two-argument
			// strings; a single day, or none, gives one part and uses the one-argument string.
			String[] split = dayNamesJoined.toString().split(" and ");
			if (split.length == 1) {
				summary = app.getString(repeat ? R.string.repeat_every : R.string.every, dayNamesJoined);
			} else {
				summary = app.getString(repeat ? R.string.repeat_every_and : R.string.every_and, split[0], split[1]);
			}
		}
		setSummary(summary);
	}
}
