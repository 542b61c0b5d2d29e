/*
 * Popup activity that supplies a NotificationActionFragment through its base class's
 * createFragment hook.
 */
package nl.daldevio.android.notification.action;

import com.WazaBe.HoloEverywhere.app.Fragment;

import nl.daldevio.android.popup.AbstractPopupFragmentActivity;

public class NotificationActionActivity extends AbstractPopupFragmentActivity
{
	
	@Override
	public final Fragment createFragment()
	{
		return new NotificationActionFragment();
	}
}
