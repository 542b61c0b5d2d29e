/*
 * Forwards a click on the scene editor's add-switch entry to the owning fragment, which opens the
 * switch specification screen for a new switch.
 */
package nl.daldevio.android.device.scene;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.Preference.OnPreferenceClickListener;

final class AddSwitchClickListener implements OnPreferenceClickListener {
	
	final SceneEditFragment owner;

	AddSwitchClickListener(final SceneEditFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		owner.addSwitch();
		// Returning false reports the click as not consumed.
		return false;
	}
}
