/*
 * Copies the typed name into the owner's parcel and redraws the summaries, so the save state
 * follows the new name.
 */
package nl.daldevio.android.device.switchedit;

import com.WazaBe.HoloEverywhere.preference.Preference;

final class NameChangeListener implements Preference.OnPreferenceChangeListener {
	final SwitchAddFragment owner;
	
	NameChangeListener(final SwitchAddFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final boolean onPreferenceChange(final Preference preference, final Object newValue) {
		owner.parcel.setName((String)newValue);
		owner.refreshSummaries();
		// Returning true lets the preference keep the new value.
		return true;
	}
}
