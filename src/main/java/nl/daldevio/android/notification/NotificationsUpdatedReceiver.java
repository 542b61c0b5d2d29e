/*
 * Broadcast receiver tied to one NotificationListFragment: on each broadcast it replaces the
 * fragment's notifier data with a freshly created one, then refreshes the fragment's list.
 */
package nl.daldevio.android.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import nl.daldevio.android.application.DaldeVioApplication;

final class NotificationsUpdatedReceiver extends BroadcastReceiver {

    /**
     * Owner fragment.
     */
    final NotificationListFragment owner;

    /**
     * Simple method for private, inner constructor.
     *
     * @return new instance of {@link NotificationsUpdatedReceiver}
     */
    static NotificationsUpdatedReceiver newInstance(final NotificationListFragment owner) {
        return new NotificationsUpdatedReceiver(owner);
    }

    /**
     * Constructor.
     */
    private NotificationsUpdatedReceiver(final NotificationListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Log.d(getClass().getName(), "Notifications have been updated, refreshing..");
        // Assigned before refreshList runs, so anything the refresh reads from owner.userData
        // already sees the new notifier; the intent itself is never inspected.
        owner.userData = DaldeVioApplication.getInstance().createNotifier();
        owner.refreshList();
    }
}
