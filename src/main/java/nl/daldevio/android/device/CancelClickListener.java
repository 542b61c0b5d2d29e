package nl.daldevio.android.device;

import android.content.DialogInterface;

/**
 * A click listener which cancels the remove confirmation dialog.
 */
final class CancelClickListener implements DialogInterface.OnClickListener
{
	CancelClickListener(final DeviceEditFragment aOwner)
	{
		owner = aOwner;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		// cancel rather than dismiss, so any cancel listener on the dialog also runs; the owner is
		// not touched.
		dialog.cancel();
	}

    /**
     * The parent.
     */
	final DeviceEditFragment owner;
}
