package nl.daldevio.android.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.task.device.request.ConfigTask;
import nl.daldevio.notification.NotificationEditRequest;
import nl.daldevio.weather.R;

/**
 * Reacts to this device getting a new receiver id.
 */
final class DeviceIdChangedReceiver extends BroadcastReceiver {

    /**
     * Owner fragment.
     */
    final NotificationListFragment owner;

    /**
     * Simple method of private constructor.
     *
     * @return new instance of {@link DeviceIdChangedReceiver}
     */
    static DeviceIdChangedReceiver newInstance(final NotificationListFragment owner) {
        return new DeviceIdChangedReceiver(owner);
    }

    /**
     * Constructor.
     */
    private DeviceIdChangedReceiver(final NotificationListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {

        // Listen for device ID changes
        Log.d(getClass().getName(), "Receiver ID was changed");

        // The device is added as a receiver only when its id is valid (not negative), no result is
        // pending, and a rule parcel is being edited. The reload and guide below run in every
        // case.
        if (owner.userData.getId() >= 0 && !owner.pendingReturn && owner.parcel != null) {

            // Add this device to the list of receiving devices
            owner.parcel.getReceivers().add(owner.userData.getId());

            // Update the rule with the current receiver id
            owner.notificationTask = new ConfigTask(owner,
                    new NotificationEditRequest(DaldeVioApplication.getInstance().getConnection(),
                            owner.adjustParcel(owner.parcel)));

            // Update rule
            owner.notificationTask.execute();

            // The fragment is told only after the update task has been started.
            owner.showProgress(owner.getString(R.string.pref_notification_updating), owner.getString(R.string.please_wait));
        }

        // Force update of notifications
        owner.reloadNotifications();

        // Show guide
        owner.showGuide();
    }
}
