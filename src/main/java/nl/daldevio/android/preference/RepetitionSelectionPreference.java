/*
 * Multi-choice list preference for the days on which something repeats. The selected array holds
 * one checkbox per row: 0 is never, 1 weekdays, 2 weekends, 3 every day, 4 to 9 Monday to
 * Saturday, and 10 Sunday. setSelectedDays and getSelectedDays translate between day numbers and
 * these rows. Dialog clicks go through RepetitionChoiceListener into updateSelection, which keeps
 * the group rows consistent with the single days and rewrites the summary. A cancelled dialog
 * restores the snapshot taken when it opened.
 */
package nl.daldevio.android.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.WazaBe.HoloEverywhere.app.AlertDialog;
import com.WazaBe.HoloEverywhere.preference.ListPreference;

import java.util.ArrayList;
import java.util.List;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.weather.R;

/**
 * Multi-choice preference for selecting the days on which something repeats.
 * 
 */
public class RepetitionSelectionPreference extends ListPreference {

    /**
     * Used only to look up the localized strings for the summary.
     */
    private DaldeVioApplication application;
    /**
     * Package-private so that RepetitionChoiceListener can write clicked rows directly. It needs
     * at least 11 rows, because updateSelection indexes up to 10.
     */
    boolean[] selected;
    /**
     * Snapshot taken in onPrepareDialogBuilder, put back when the dialog is cancelled.
     */
    private boolean[] savedSelected;

    public RepetitionSelectionPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        application = DaldeVioApplication.getInstance();

        // Starts with only "never" checked until setEntries replaces the array.
        selected = new boolean[25];
        selected[0] = true;
    }

    public RepetitionSelectionPreference(Context context) {
        this(context, null);
    }

    @Override
    public void setEntries(CharSequence[] entries) {
        super.setEntries(entries);
        // Replaces the selection with an all-false array of the entry count, so setSelectedDays
        // must come after setEntries. With fewer than 11 entries the index accesses below throw
        // ArrayIndexOutOfBoundsException.
        selected = new boolean[entries.length];
    }

    /**
     * Set the selected days, where Sunday = 0 - Saturday = 6 and 7 means never.
     */
    public final void setSelectedDays(List<Integer> days) {
        // Day 7 maps to row 0, Monday (1) through Saturday (6) map to rows 4 to 9, and Sunday (0)
        // maps to row 10.
        selected[0] = days.contains(7);
        selected[4] = days.contains(1);
        selected[5] = days.contains(2);
        selected[6] = days.contains(3);
        selected[7] = days.contains(4);
        selected[8] = days.contains(5);
        selected[9] = days.contains(6);
        selected[10] = days.contains(0);

        // A which of -1 matches no group click, so only the group rows and the summary are
        // recomputed. For example, days 1 to 5 fill rows 4 to 8, which sets row 1.
        updateSelection(null, -1, false);
    }

    /**
     * Get the selected days.
     * 
     * @return List with integers where Sunday = 0 - Saturday = 6, or 7 for never.
     */
    public final List<Integer> getSelectedDays() {
        // The order is 7 first, then Monday to Saturday, then Sunday (0); the group rows 1 to 3
        // are not reported.
        List<Integer> selectedDays = new ArrayList<Integer>();

        if (selected[0]) {
            selectedDays.add(7);
        }
        if (selected[4]) {
            selectedDays.add(1);
        }
        if (selected[5]) {
            selectedDays.add(2);
        }
        if (selected[6]) {
            selectedDays.add(3);
        }
        if (selected[7]) {
            selectedDays.add(4);
        }
        if (selected[8]) {
            selectedDays.add(5);
        }
        if (selected[9]) {
            selectedDays.add(6);
        }
        if (selected[10]) {
            selectedDays.add(0);
        }
        return selectedDays;
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        CharSequence[] entries = getEntries();
        CharSequence[] entryValues = getEntryValues();

        // Rejects missing entry arrays or arrays of unequal length before the dialog is built.
        if (entries == null || entryValues == null || entries.length != entryValues.length) {
            throw new IllegalStateException(
                    "ListPreference requires an entries array and an entryValues array which are both the same length.");
        }

        // no radio buttons but checkboxes
        // select any of the options as currently selected option
        savedSelected = selected.clone();
        // The listener keeps selected in step with every click, which is why the snapshot above is
        // needed for cancel.
        builder.setMultiChoiceItems(entries, selected, new RepetitionChoiceListener(this));
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // A cancelled dialog puts back the days it started with.
        if (!positiveResult && savedSelected != null) {
            // The snapshot array itself becomes the selection, and the summary is rebuilt to match
            // it.
            selected = savedSelected;
            updateSelection(null, -1, false);
        }
        super.onDialogClosed(positiveResult);
    }

    /**
     * Set values of selected according to selection state.
     */
    final void updateSelection(ListView view, int which, boolean isChecked) {
        // Turning "never" on clears rows 1 to 10 and leaves row 0 as the listener set it. Turning
        // it off falls through to the recompute below, which checks it again when no day is
        // chosen.
        if (which == 0 && isChecked) { // turned "never" on
            for (int i = 1; i < 11; i++) {
                selected[i] = false;
            }
        } else {
            // Group clicks apply their state to their own rows: weekdays to 4 to 8 (Monday to
            // Friday), and weekends to 9 and 10 (Saturday and Sunday).
            if (which == 1) { // clicked on "weekdays"
                for (int i = 4; i < 9; i++) {
                    selected[i] = isChecked;
                }
            } else if (which == 2) { // clicked on "weekends"
                for (int i = 9; i < 11; i++) {
                    selected[i] = isChecked;
                }
            } else if (which == 3) { // clicked on "every day"
                // Rows 1 to 3 are also overwritten here, but they are recomputed just below.
                for (int i = 1; i < 11; i++) {
                    selected[i] = isChecked;
                }
            }

            // Rows 4 to 8 count as weekdays and rows 9 and 10 as weekend. With only Saturday and
            // Sunday checked, the results are someWeekend true, allWeekend true and allWeekdays
            // false. That gives row 0 false, row 1 false, row 2 true and row 3 false.
            boolean someWeekendSelected = false;
            boolean allWeekendSelected = true;
            boolean allWeekdaysSelected = true;
            boolean someWeekdaySelected = false;
            for (int i = 4; i < 11; i++) {
                if (!selected[i]) {
                    allWeekendSelected = i < 9 ? allWeekendSelected : false;
                    allWeekdaysSelected = i < 9 ? false : allWeekdaysSelected;
                } else {
                    someWeekendSelected = i < 9 ? someWeekendSelected : true;
                    someWeekdaySelected = i < 9 ? true : someWeekdaySelected;
                }
            }
            // "Never" is checked exactly when no single day is.
            selected[0] = !(someWeekendSelected || someWeekdaySelected); // selected[0] is "never"
            selected[1] = allWeekdaysSelected;
            selected[2] = allWeekendSelected;
            selected[3] = allWeekdaysSelected && allWeekendSelected;

        }

        // The view is null when called from setSelectedDays or onDialogClosed. Otherwise all 11
        // rows are pushed to the list so that group changes show.
        if (view != null) {
            for (int i = 0; i < 11; i++) {
                view.setItemChecked(i, selected[i]);
            }
        }

        List<Integer> days = getSelectedDays();
        String summary = "";
        String days_of_week[] = {
                application.getString(R.string.day_sunday),
                application.getString(R.string.day_monday),
                application.getString(R.string.day_tuesday),
                application.getString(R.string.day_wednesday),
                application.getString(R.string.day_thursday),
                application.getString(R.string.day_friday),
                application.getString(R.string.day_saturday) };

        if (days.size() == 7) {
            summary = application.getString(R.string.repeat_every_day);
        } else if (days.size() == 2 && days.contains(0) && days.contains(6)) {
            summary = application.getString(R.string.repeat_during_weekends);
        } else if (days.size() == 5 && !days.contains(0) && !days.contains(6)) {
            summary = application.getString(R.string.repeat_every_weekday);
        } else if (days.size() == 0 || (days.size() == 1 && days.contains(7))) {
            summary = application.getString(R.string.never_repeat);
        }
        else {
            // Names are listed Monday first and Sunday last.
            List<String> dayStrings = new ArrayList<String>(7);
            StringBuilder builder = new StringBuilder();
            for (int dayOfWeek = 1; dayOfWeek < 7; dayOfWeek++) {
                if (days.contains(dayOfWeek)) {
                    dayStrings.add(days_of_week[dayOfWeek]);
                }
            }
            if (days.contains(0)) {
                dayStrings.add(days_of_week[0]);
            }

            // Joins with ", " and puts " and " before the last name, so Monday, Wednesday and
            // Friday become "Monday, Wednesday and Friday".
            int dayIndex = 0;
            for (String day : dayStrings) {
                dayIndex++;
                if (builder.length() > 0) {
                    builder.append(dayIndex == dayStrings.size() ? " and " : ", ");
                }
                builder.append(day);
            }

            // Splitting on " and " yields one part for a single day, or the head and the last day
            // otherwise. This holds only while no day name contains " and ".
            String[] daysString = builder.toString().split(" and ");
            if (daysString.length == 1) {
                summary = application.getString(R.string.repeat_every, builder);
            } else {
                summary = application.getString(R.string.repeat_every_and, daysString[0], daysString[1]);
            }
        }
        setSummary(summary);
    }

}
