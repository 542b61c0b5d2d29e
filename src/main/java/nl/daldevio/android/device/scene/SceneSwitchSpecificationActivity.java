/*
 * Popup activity whose content is a new SceneSwitchPreferenceFragment each time createFragment is
 * called.
 */
package nl.daldevio.android.device.scene;

import com.WazaBe.HoloEverywhere.app.Fragment;

import nl.daldevio.android.popup.AbstractPopupFragmentActivity;

public class SceneSwitchSpecificationActivity extends AbstractPopupFragmentActivity {
	
	@Override
	public final Fragment createFragment() {
		return new SceneSwitchPreferenceFragment();
	}

}
