/*
 * Popup activity whose fragment, made by createFragment, is a new TimerSettingsFragment for adding
 * or editing a timer.
 */
package nl.daldevio.android.device.timer;

import com.WazaBe.HoloEverywhere.app.Fragment;

import nl.daldevio.android.popup.AbstractPopupFragmentActivity;

public class TimerSpecificationActivity extends AbstractPopupFragmentActivity {
    @Override
    public final Fragment createFragment() {
        return new TimerSettingsFragment();
    }
}
