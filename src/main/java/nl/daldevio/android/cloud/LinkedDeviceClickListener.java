/*
 * Click handler attached to each gateway entry in the picker. It saves that gateway's serial and
 * name as the connection in the default shared preferences and finishes the picker with RESULT_OK.
 * The account fragment's onActivityResult then finishes the account screen as well.
 */
package nl.daldevio.android.cloud;

import android.app.Activity;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.PreferenceManager;
import com.WazaBe.HoloEverywhere.preference.SharedPreferences;
import com.WazaBe.HoloEverywhere.preference.SharedPreferences;

import nl.daldevio.gateway.Gateway;

final class LinkedDeviceClickListener implements
		Preference.OnPreferenceClickListener {
    final CloudDaldeVioPickerFragment pickerFragment;
    /**
     * The gateway this entry stands for, fixed when the entry is built in onComplete.
     */
    private final Gateway device;

    LinkedDeviceClickListener(CloudDaldeVioPickerFragment fragment,
                                     Gateway device) {
        pickerFragment = fragment;
        this.device = device;
    }

    /**
     * When the user selects the item from the list, the click handler stores the
     * serial and name of the selected DaldeVio and finishes the activity
     */
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(pickerFragment.getActivity());

        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("connectionSerial", device.getSerial());
        edit.putString("connectionName", device.getName());
        // Committed before the activity is finished, so the chosen connection is stored when the
        // calling screens resume.
        edit.commit();

        pickerFragment.getActivity().setResult(Activity.RESULT_OK);
        pickerFragment.getActivity().finish();

        // Returns false, so the click is not reported as handled by this listener.
        return false;
    }
}
