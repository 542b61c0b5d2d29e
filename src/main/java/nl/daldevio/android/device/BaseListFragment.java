package nl.daldevio.android.device;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.WazaBe.HoloEverywhere.app.ProgressDialog;
import com.WazaBe.HoloEverywhere.sherlock.SPreferenceFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.task.Result;
import nl.daldevio.android.task.device.probe.ProbeCallback;
import nl.daldevio.android.task.device.probe.ProbeTask;
import nl.daldevio.api.request.device.AddDeviceRequest;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

/**
 * Base for screens that save through a ProbeTask and receive the outcome in onComplete. Subclasses
 * supply the views, the labels, the save check and the task.
 */
public abstract class BaseListFragment extends SPreferenceFragment implements ProbeCallback {
	/** The currently running save task. */
	private ProbeTask saveTask = null;
	/** The progress dialog. */
	private ProgressDialog progressDialog = null;


	/**
	 * Runs each time the menu is rebuilt, so the save button's state and icon follow
	 * isSaveEnabled() at that moment. Call refreshMenu() after anything it depends on changes.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		inflater.inflate(R.menu.save_menu, menu);

		final MenuItem saveButton = menu.findItem(R.id.menu_save);

		// Enable and disable when required.
		if(isSaveEnabled()) {
			saveButton.setEnabled(true);
			saveButton.setIcon(R.drawable.ic_action_accept);
		} else {
			saveButton.setEnabled(false);
			saveButton.setIcon(R.drawable.ic_action_accept_inactive);
		}
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
			case R.id.menu_save: {
				saveTask = createSaveTask();
				saveTask.execute();
				// If the task already reports FINISHED, an open dialog is dismissed instead of
				// shown.
				if(saveTask == null || saveTask.getStatus() == AsyncTask.Status.FINISHED)
					showProgress(null, null);
				else
					showProgress(getProgressTitle(), getProgressMessage());
			}
		}

		// Save is not consumed here; super's result is returned for every item.
		return super.onOptionsItemSelected(item);
	}


	/**
	 * setHasOptionsMenu comes first so a menu is created at all. initViews runs before
	 * refreshMenu, so the rebuilt menu checks isSaveEnabled() after the views exist.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Enable menu items
		setHasOptionsMenu(true);

		// Set action title
		getSherlockActivity().getSherlock().getActionBar().setIcon(getIconResource());
		getActivity().setTitle(getTitleResource());

		// Init views
		initViews();

		// Show or hide the save button.
		refreshMenu();
	}


	/**
	 * Refresh the menu.
	 */
	protected final void refreshMenu(){
		// Invalidating makes onCreateOptionsMenu run again, which reads isSaveEnabled() anew.
		getActivity().supportInvalidateOptionsMenu();
		isSaveEnabled();
	}

	@Override
	public final void onComplete(final AddDeviceRequest request, Result result, int id) {
		// The dialog is dismissed on both outcomes before any toast.
		showProgress(null, null);

		if(result == Result.Success) {
			Log.i("DeviceAdd", "A new device was added with ID " + id);

			// Add the device as soon as the operation completes
			Toast.makeText(getActivity(), getSuccessMessage(), Toast.LENGTH_SHORT).show();
			addDevice(request.createDevice());
		} else {
			// The error is read from saveTask before it is cleared, so saveTask must still hold
			// the task that reported this result.
			Toast.makeText(getActivity(), getString(R.string.failed_to_add_the_device_error, saveTask.getError()), Toast.LENGTH_SHORT).show();
			saveTask = null;
		}
	}


	/**
	 * Adds a new device and then returns to the menu.
	 *
	 * @param device
	 *            the device
	 */
	protected void addDevice(Device device) {
		final DaldeVioApplication app = DaldeVioApplication.getInstance();

		Log.d("DeviceAdd", "Added new device: " + device);

		// The device is registered and listeners notified before finishToMenu2, which throws for
		// host activities it does not handle.
		app.getDevices().add(device);
		app.getDeviceList().invalidate();

		// Broadcast the status update.
		app.sendBroadcast(new Intent("nl.daldevio.android.STATUS_UPDATED"));

		DetailsNavigator.finishToMenu2(this);
	}


	/**
	 * Show a progress dialog with the given title and message.
	 * Pass <strong>null</strong> to dismiss the progress dialog.
	 *
	 * @param title
	 *            the title
	 * @param message
	 *            the message
	 */
	public final void showProgress(String title, String message) {
		// Both title and message must be non-null to show; if either is null the dialog is
		// dismissed. The dialog is created once, bound to the activity current at that time, and
		// then reused.
		if(title != null && message != null) {
			// Show progress dialog
			if(progressDialog == null) {
				progressDialog = new ProgressDialog(getActivity());
				// Not cancelable, so it stays open until showProgress is called with a null
				// argument.
				progressDialog.setCancelable(false);
			}
			progressDialog.setTitle(title);
			progressDialog.setMessage(message);
			progressDialog.show();
		} else {
			// Dismiss progress dialog
			if(progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
		}
	}


	/**
	 * Initializes the views.
	 */
	protected abstract void initViews();


	/**
	 * Check whether saving is enabled.
	 *
	 * @return <code>true</code> if enabled, <code>false</code> otherwise
	 */
	protected abstract boolean isSaveEnabled();


	/**
	 * Gets the icon resource handle.
	 *
	 * @return the icon resource
	 */
	protected abstract int getIconResource();


	/**
	 * Gets the title resource handle.
	 *
	 * @return the title resource
	 */
	protected abstract int getTitleResource();


	/**
	 * Creates a save task.
	 *
	 * @return the created task
	 */
	protected abstract ProbeTask createSaveTask();


	/**
	 * Gets the progress dialog title.
	 *
	 * @return the progress title
	 */
	protected abstract String getProgressTitle();


	/**
	 * Gets progress dialog message.
	 *
	 * @return the progress message
	 */
	protected abstract String getProgressMessage();


	/**
	 * Gets the success message.
	 *
	 * @return the success message
	 */
	protected abstract String getSuccessMessage();
}
