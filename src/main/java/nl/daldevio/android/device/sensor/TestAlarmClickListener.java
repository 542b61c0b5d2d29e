/*
 * Positive-button handler for the smoke test dialog. It starts a ConfigTask that runs a
 * TestSmokeDevice command for the fragment's device, with the fragment as listener, then closes
 * the dialog.
 */
package nl.daldevio.android.device.sensor;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import nl.daldevio.android.task.device.request.ConfigTask;
import nl.daldevio.device.smoke.TestSmokeDevice;

final class TestAlarmClickListener implements OnClickListener {
    
	final SensorDetailFragment fragment;

	TestAlarmClickListener(final SensorDetailFragment aFragment) {
        fragment = aFragment;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The task is kept on the fragment so onDetach can clear its listener.
        fragment.testLoader = new ConfigTask(fragment, new TestSmokeDevice(fragment.app.getConnection(), fragment.device));
        fragment.testLoader.execute();
        dialog.dismiss();
    }
}
