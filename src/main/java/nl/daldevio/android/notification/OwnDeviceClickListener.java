/*
 * Handles taps on the preference for this device's own receiver. It finishes any open action mode
 * and shows a toast saying that this receiver cannot be managed.
 */
package nl.daldevio.android.notification;

import android.widget.Toast;

import com.WazaBe.HoloEverywhere.preference.Preference;

import nl.daldevio.weather.R;

final class OwnDeviceClickListener implements Preference.OnPreferenceClickListener {
    final NotificationReceiverManageFragment owner;

    OwnDeviceClickListener(NotificationReceiverManageFragment notificationreceivermanagefragment) {
        owner = notificationreceivermanagefragment;
    }

    @Override
	public final boolean onPreferenceClick(Preference preference) {
        NotificationReceiverManageFragment.finishActionMode(owner);
        Toast.makeText(owner.getActivity(), owner.getString(R.string.you_can_t_manage_the_receiver_for_your_own_device_), Toast.LENGTH_SHORT).show();
        // Returning false reports the click as not handled, so default preference handling can
        // still proceed.
        return false;
    }
}
