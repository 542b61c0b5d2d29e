package nl.daldevio.android.device;

import android.content.Intent;
import android.os.AsyncTask;

import nl.daldevio.android.application.DaldeVioApplication;

/**
 * Task that saves the devices. Implemented in a task instance so our listview adapter can directly update our list
 * collection.
 */
final class SaveDevicesTask extends AsyncTask<Object, Void, Object> {
	final DeviceEditListFragment fragment;


	/**
	 * Instantiates a new save devices task.
	 *
	 * @param fragment
	 *            the fragment
	 */
	SaveDevicesTask(DeviceEditListFragment fragment) {
		super();
		this.fragment = fragment;
	}


	@Override
	protected final Object doInBackground(Object... params) {
		// Store the current list
		final DaldeVioApplication app = fragment.getApp();
		// Runs off the UI thread and reads the adapter's rows directly, title rows included.
		app.getDeviceList().updateDevices(fragment.getDeviceAdapter().getItems());

		// Broadcast so lists get updated
		app.sendBroadcast(new Intent("nl.daldevio.android.STATUS_UPDATED"));

		return null;
	}
}
