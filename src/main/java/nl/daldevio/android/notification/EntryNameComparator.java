package nl.daldevio.android.notification;

import java.util.Comparator;
import java.util.Locale;

import nl.daldevio.model.Device;

/**
 * Sorts devices by getType(), lowercased with a fixed English locale so the order does not change
 * with the phone's language setting.
 */
final class EntryNameComparator implements Comparator {
    final NotificationReceiverManageFragment owner;

    EntryNameComparator(NotificationReceiverManageFragment notificationreceivermanagefragment) {
        owner = notificationreceivermanagefragment;
    }

    @Override
	public final int compare(Object obj, Object obj1) {
        return (((Device) obj).getType().toLowerCase(Locale.ENGLISH)).compareTo(((Device) obj1).getType().toLowerCase(Locale.ENGLISH));
    }
}
