/*
 * Orders NamedEntry objects alphabetically by name, ignoring case. Both arguments are cast, so
 * passing any other type throws ClassCastException.
 */
package nl.daldevio.android.notification;

import java.util.Comparator;
import java.util.Locale;

import nl.daldevio.rule.NamedEntry;

/** Compare entries by name (lower case, English locale) */
final class NameComparator implements Comparator<Object> {

	final NotificationEditFragment fragment;

	/** Main constructor */
	NameComparator(NotificationEditFragment parent) {
		fragment = parent;
	}

	@Override
	public final int compare(Object nameOne, Object nameTwo) {
		NamedEntry first = (NamedEntry)nameOne;
		NamedEntry second = (NamedEntry)nameTwo;
		// The fixed English locale keeps the order the same whatever the device locale is. For
		// example, "Alarm" and "alarm" compare equal.
		String name1 = first.getName().toLowerCase(Locale.ENGLISH);
		String name2 = second.getName().toLowerCase(Locale.ENGLISH);
		return name1.compareTo(name2);
	}


}
