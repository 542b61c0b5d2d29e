/*
 * Device picker used when editing an action. Cancelling its dialog selects no device, and the
 * matching-devices check shows a long toast when nothing can be picked.
 */
package nl.daldevio.android.notification.action;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.Toast;

import nl.daldevio.android.device.AbstractDevicePickerPreference;
import nl.daldevio.weather.R;

public class NotificationActionDevicePickerPreference extends AbstractDevicePickerPreference
{	
	public NotificationActionDevicePickerPreference(final Context context, AttributeSet attributeSet)
	{
		super(context, attributeSet);
	}
	
	@Override
	public void onCancel(final DialogInterface dialog)
	{
		selectDevice(null);
	}
	
	@Override
	public final boolean hasMatchingDevices()
	{
		// The parent's answer is returned unchanged; only the false case adds the toast.
		boolean returnValue = true;
		
		if (!super.hasMatchingDevices())
		{
			Toast.makeText(getContext(), getContext().getString(R.string.no_switches_dimmers_scenes_or_somfy_blinds_to_add_an_action_for_), Toast.LENGTH_LONG).show();
			returnValue = false;
		}
		
		return returnValue;
	}
	
}
