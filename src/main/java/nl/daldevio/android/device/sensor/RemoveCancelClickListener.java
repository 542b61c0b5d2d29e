/*
 * Negative-button handler for the snapshot removal confirmation; it cancels the dialog and leaves
 * the fragment's state untouched.
 */
package nl.daldevio.android.device.sensor;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class RemoveCancelClickListener implements OnClickListener {
    final SensorDetailFragment fragment;

	RemoveCancelClickListener(final SensorDetailFragment aFragment) {
	    fragment = aFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
