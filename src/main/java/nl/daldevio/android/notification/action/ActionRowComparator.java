/*
 * Orders rules for the action list by the name of the trigger device, then by the name of the
 * device the action targets.
 */
package nl.daldevio.android.notification.action;

import java.util.Comparator;

import nl.daldevio.android.notification.NotificationCenter;
import nl.daldevio.model.Rule;

final class ActionRowComparator implements Comparator
{
	final NotificationActionListFragment listFragment;
	
	ActionRowComparator(final NotificationActionListFragment notificationActionListFragment)
	{
		this.listFragment = notificationActionListFragment;
	}
	
	@Override
	public final int compare(final Object lhs, final Object rhs)
	{
		Rule nflhs = (Rule) lhs;
		Rule nfrhs = (Rule) rhs;
		
		// String.compareTo is case-sensitive, so uppercase names sort before lowercase ones, e.g.
		// "Zone" before "lamp".
		int res = NotificationCenter.createDevice(nflhs).getName().compareTo(NotificationCenter.createDevice(nfrhs).getName());
		// Rules that still compare as 0 keep their input order, because Collections.sort is
		// stable.
		if (res == 0)
		{
			res = NotificationCenter.createDeviceFromAction(nflhs.getAction()).getName().compareTo(NotificationCenter.createDeviceFromAction(nfrhs.getAction()).getName());
		}
		return res;
	}
	
}
