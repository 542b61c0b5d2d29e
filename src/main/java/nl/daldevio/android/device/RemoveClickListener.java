/*
 * Confirms removal from the delete dialog built in DeviceEditFragment: it closes the dialog,
 * starts the device action for the chosen device through DeviceNavigator, and shows the owner's
 * progress dialog.
 */
package nl.daldevio.android.device;

import android.content.DialogInterface;

import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

/**
 * A click listener which removes the device after confirmation.
 */
final class RemoveClickListener implements DialogInterface.OnClickListener
{
	RemoveClickListener(final DeviceEditFragment aOwner, final Device aDevice)
	{
		owner = aOwner;
		device = aDevice;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		dialog.dismiss();

		DeviceNavigator.startDeviceAction(owner, device);
		// Both title and message are non-null, so showProgress creates or reuses the owner's
		// non-cancelable progress dialog instead of dismissing it.
		owner.showProgress(owner.getActivity().getString(R.string.removing_device, device.getName()), owner.getActivity().getString(R.string.please_wait));
	}

    /**
     * The parent.
     */
    final DeviceEditFragment owner;
	private final Device device;
}
