package nl.daldevio.android.notification;

import android.content.DialogInterface;
import android.widget.ListView;

import com.WazaBe.HoloEverywhere.app.AlertDialog;

/**
 * Makes a multi-choice dialog behave as single select: the clicked row always ends up checked,
 * even when the click unchecked it.
 */
final class SoundChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
	
	final NotificationSoundPreference preference;

	SoundChoiceListener(NotificationSoundPreference preference) {
		this.preference = preference;
	}

	@Override
	public final void onClick(DialogInterface dialog, int item, boolean isChecked) {
		AlertDialog alert = (AlertDialog) dialog;
		ListView listView = alert.getListView();

		// Sound is single select, so handle all other selected = false
		if (listView != null) {
			// Clearing every other row keeps selectedStates and the list view in step, with
			// exactly one true entry.
			for (int selectedItem = 0; selectedItem < preference.selectedStates.length; selectedItem++) {
				if (selectedItem == item) {
					preference.selectedStates[item] = true;
				} else {
					preference.selectedStates[selectedItem] = false;
				}
				listView.setItemChecked(selectedItem, preference.selectedStates[selectedItem]);
			}
		}

		// Save selected SoundOption
		preference.selectedSound = preference.sounds.get(item);
		preference.setSelectedSound(preference.sounds.get(item));
		NotificationSoundPreference.playSound(preference, preference.sounds.get(item));
	}
}
