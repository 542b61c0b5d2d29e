/*
 * Device picker preference for choosing the sensor a notification or an action applies to. Devices
 * are filtered with a DevicePickerFilter. A cancelled picker reports null to the change listener,
 * and when no device matches, a toast whose text depends on forAction is shown.
 */
package nl.daldevio.android.notification;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.Toast;

import nl.daldevio.android.device.AbstractDevicePickerPreference;
import nl.daldevio.android.device.DeviceFilter;
import nl.daldevio.weather.R;

public class NotificationDevicePickerPreference extends AbstractDevicePickerPreference {
	/**
	 * Chooses which toast hasMatchingDevices shows when no device matches; it stays false until
	 * setForAction sets it.
	 */
	private boolean forAction;

	public NotificationDevicePickerPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final DeviceFilter createFilter() {
		return new DevicePickerFilter(this);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// The null value tells the change listener that no device was picked.
		callChangeListener(null);
	}

	public final void setForAction(boolean forActionMode) {
		forAction = forActionMode;
	}

	public final boolean isForAction() {
		return forAction;
	}

	@Override
	public final boolean hasMatchingDevices() {
		boolean hasDevices = true;
		// A toast is shown only when the parent finds no matching device, and the result is false
		// in that case.
		if (!super.hasMatchingDevices()) {
			hasDevices = false;
			if (forAction) {
				Toast.makeText(getContext(), getContext().getString(R.string.you_dont_have_any_sensors_to_add_an_action_for), Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(getContext(), getContext().getString(R.string.you_dont_have_any_sensors_to_add_a_notification_for), Toast.LENGTH_LONG).show();
			}
		}
		return hasDevices;
	}
}
