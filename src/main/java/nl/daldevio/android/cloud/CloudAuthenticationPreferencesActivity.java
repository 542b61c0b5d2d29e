package nl.daldevio.android.cloud;

import com.WazaBe.HoloEverywhere.app.Fragment;

import nl.daldevio.android.popup.AbstractPopupFragmentActivity;

/**
 * Activity that presents the cloud account preference fragment
 *
 */
public class CloudAuthenticationPreferencesActivity extends AbstractPopupFragmentActivity {

    /**
     * Supplies the fragment this popup activity hosts, a new CloudAccountFragment on each call.
     */
    @Override
    public final Fragment createFragment() {
        return new CloudAccountFragment();
    }
}
