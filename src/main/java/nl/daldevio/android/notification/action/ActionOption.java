/*
 * Pairs a stored action value with the string resource that labels it in
 * NotificationActionFragment's action-type list.
 */
package nl.daldevio.android.notification.action;

public final class ActionOption
{
	public int value;
	
	public int labelResId;
	
	public ActionOption(final NotificationActionFragment fragment, final int value, final int labelResId)
	{
		this.fragment = fragment;
		this.value = value;
		this.labelResId = labelResId;
	}
	
	final NotificationActionFragment fragment;
}
