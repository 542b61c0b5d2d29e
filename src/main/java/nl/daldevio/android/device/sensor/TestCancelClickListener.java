/*
 * Negative-button handler for the smoke test dialog; it cancels the dialog without starting a
 * test.
 */
package nl.daldevio.android.device.sensor;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class TestCancelClickListener implements OnClickListener {
    final SensorDetailFragment fragment;

	TestCancelClickListener(final SensorDetailFragment aFragment) {
	    fragment = aFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
