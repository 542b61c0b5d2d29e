/*
 * Confirms snapshot removal by showing the fragment's progress dialog, titled with the sensor
 * name, and then sending a remove-snapshot command. The fragment's onComplete receives the result
 * and dismisses that dialog.
 */
package nl.daldevio.android.device.sensor;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.WazaBe.HoloEverywhere.app.ProgressDialog;

import nl.daldevio.android.device.DeviceNavigator;
import nl.daldevio.api.request.device.sensor.SensorRemoveSnapshotCommand;
import nl.daldevio.weather.R;

final class RemoveSnapshotClickListener implements OnClickListener {
    final SensorDetailFragment fragment;

	RemoveSnapshotClickListener(final SensorDetailFragment aFragment) {
	    fragment = aFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String message = fragment.getString(R.string.removing_snapshot_for_sensor, fragment.device.getName());

		// The progress dialog is created once and kept on the fragment, so later removals reuse it
		// and only its title changes.
		if (fragment.progressDialog == null) {
			fragment.progressDialog = new ProgressDialog(fragment.getActivity());
			fragment.progressDialog.setMessage(fragment.getString(R.string.please_wait));
		}

		fragment.progressDialog.setTitle(message);
		fragment.progressDialog.show();
		
		// The command goes through DeviceNavigator with the fragment as the receiver of its
		// result.
		DeviceNavigator.executeAction(fragment, new SensorRemoveSnapshotCommand(fragment.app.getConnection(), fragment.device), false);
	}
}
