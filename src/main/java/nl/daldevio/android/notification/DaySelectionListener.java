package nl.daldevio.android.notification;

import android.content.DialogInterface;
import android.widget.ListView;

import com.WazaBe.HoloEverywhere.app.AlertDialog;

final class DaySelectionListener implements DialogInterface.OnMultiChoiceClickListener {

	final NotificationDaySelectionPreference preference;

	DaySelectionListener(NotificationDaySelectionPreference preference) {
		this.preference = preference;
	}

	@Override
	public final void onClick(DialogInterface dialog, int item, boolean isChecked) {
		// The day array is updated before updateSelection is called. item must be a valid index
		// into selectedDays.
		preference.selectedDays[item] = isChecked;

		AlertDialog alert = (AlertDialog) dialog;
		ListView listView = alert.getListView();
		preference.updateSelection(listView, item, isChecked);
	}
}
