/*
 * Orders Device objects by getType(), lower-cased with the English locale so the order is
 * case-insensitive and does not depend on the device locale.
 */
package nl.daldevio.android.notification;

import java.util.Comparator;
import java.util.Locale;

import nl.daldevio.model.Device;

final class EntryNameComparator implements Comparator {
    final NotificationReceiverManageFragment owner;

    EntryNameComparator(NotificationReceiverManageFragment owner) {
        this.owner = owner;
    }

    @Override
	public final int compare(Object first, Object second) {
        return (((Device) first).getType().toLowerCase(Locale.ENGLISH)).compareTo(((Device) second).getType().toLowerCase(Locale.ENGLISH));
    }
}
