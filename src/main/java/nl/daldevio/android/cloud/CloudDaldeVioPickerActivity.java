/*
 * Popup activity whose content is a CloudDaldeVioPickerFragment; the account fragment starts it
 * with request code 10 when several gateways are linked.
 */
package nl.daldevio.android.cloud;

import com.WazaBe.HoloEverywhere.app.Fragment;

import nl.daldevio.android.popup.AbstractPopupFragmentActivity;

/**
 * Activity that presents the DaldeVio picker fragment
 *
 */
public class CloudDaldeVioPickerActivity extends AbstractPopupFragmentActivity {

	@Override
	public final Fragment createFragment() {
		return new CloudDaldeVioPickerFragment();
	}

}
