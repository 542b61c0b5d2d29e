/*
 * Forwards a click on the code entry to the owner's launchCodeSelection, so a subclass override
 * chooses which selection screen opens.
 */
package nl.daldevio.android.device.switchedit;

import com.WazaBe.HoloEverywhere.preference.Preference;

final class CodeClickListener implements Preference.OnPreferenceClickListener {
	final SwitchAddFragment owner;
	
	CodeClickListener(final SwitchAddFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final boolean onPreferenceClick(final Preference preference) {
		owner.launchCodeSelection();
		// Returning true marks the click as handled.
		return true;
	}
}
