/*
 * Preference row that shows a rule's action and launches its editing. The summary describes the
 * current action or prompts the user to specify one. A click opens NotificationActionActivity for
 * a result with request code 4. The owner sets the action through setAction and, optionally, the
 * edit fragment; the result goes to that fragment or, without one, to an Activity context.
 */
package nl.daldevio.android.notification.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.WazaBe.HoloEverywhere.preference.Preference;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.notification.NotificationCenter;
import nl.daldevio.android.notification.NotificationEditFragment;
import nl.daldevio.model.Action;
import nl.daldevio.weather.R;

public class NotificationActionPreference extends Preference
{
	
	private Action action;
	
	private NotificationEditFragment fragment;
	
	private DaldeVioApplication app = DaldeVioApplication.getInstance();
	
	public NotificationActionPreference(final Context context)
	{
		super(context);
	}
	
	public NotificationActionPreference(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public NotificationActionPreference(final Context context, final AttributeSet attrs, final int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	public final void setAction(final Action action)
	{
		this.action = action;
	}
	
	public final Action getAction()
	{
		return action;
	}
	
	@Override
	public CharSequence getSummary()
	{
		CharSequence summary;
		if (action == null)
		{
			summary = app.getString(R.string.specify_action);
		}
		else
		{
			summary = NotificationCenter.describeAction(action);
		}
		
		return summary;
	}
	
	public final void setFragment(final NotificationEditFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	protected void onClick()
	{
		// A throwaway picker is built only to run its matching-devices check, which also shows the
		// toast when there is nothing to pick.
		NotificationActionDevicePickerPreference preference = new NotificationActionDevicePickerPreference(getContext(), null);
		if (preference.hasMatchingDevices())
		{		
			Intent intent = new Intent(DaldeVioApplication.getInstance(), NotificationActionActivity.class);
			
			// The action is passed in only when its device still resolves; otherwise the activity
			// starts empty and opens the device picker.
			if (action != null && NotificationCenter.createDeviceFromAction(action) != null)
			{
				NotificationActionParcel actionParcel = new NotificationActionParcel(action);
				intent.putExtra("nl.daldevio.notification.NotificationAction", actionParcel);
			}
			
			if (fragment != null)
			{
				// Without a fragment or an Activity context, nothing is started.
				fragment.startActivityForResult(intent, 4);
			}
			else if (getContext() instanceof Activity)
			{
				((Activity) getContext()).startActivityForResult(intent, 4);
			}
		}
	}
}
