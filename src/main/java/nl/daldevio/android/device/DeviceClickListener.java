package nl.daldevio.android.device;

import android.content.DialogInterface;

/**
 * Cancel button of the device picker: cancels the dialog, leaving the selection as it was.
 */
final class DeviceClickListener implements DialogInterface.OnClickListener {
	final AbstractDevicePickerPreference preference;

	DeviceClickListener(AbstractDevicePickerPreference preference) {
		this.preference = preference;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
