/*
 * Returns the edited action to the caller. The done button puts the fragment's action in the
 * result intent under the shared extra key, sets RESULT_OK and finishes the activity.
 */
package nl.daldevio.android.notification.action;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class DoneClickListener implements View.OnClickListener
{
	final NotificationActionFragment fragment;
	
	DoneClickListener(final NotificationActionFragment notificationActionFragment)
	{
		this.fragment = notificationActionFragment;
	}
	
	@Override
	public final void onClick(final View v)
	{
		Intent data = new Intent();
		data.putExtra("nl.daldevio.notification.NotificationAction", fragment.action);
		fragment.getActivity().setResult(Activity.RESULT_OK, data);
		fragment.getActivity().finish();
	}
}
