package nl.daldevio.android.device;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.WazaBe.HoloEverywhere.app.AlertDialog;
import com.WazaBe.HoloEverywhere.app.ProgressDialog;
import com.WazaBe.HoloEverywhere.sherlock.SPreferenceFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.task.Result;
import nl.daldevio.android.task.device.request.ConfigCallback;
import nl.daldevio.android.task.device.pair.PairCallback;
import nl.daldevio.android.task.device.pair.PairTask;
import nl.daldevio.api.request.device.DeviceRequest;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

/**
 * Base fragment for editing and removing a device.
 */
public abstract class DeviceEditFragment extends SPreferenceFragment implements DeviceProvider, ConfigCallback,
        PairCallback
{
    /**
     * Set by the save action and cleared in both onComplete callbacks; updateProgress shows the
     * dialog only while this task is unfinished.
     */
    private PairTask currentTask = null;
    private ProgressDialog progressDialog = null;
    private AlertDialog confirmDialog = null;

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.edit_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        boolean handled = true;

        switch (item.getItemId())
        {
            // Delete device.
            case R.id.menu_delete:
                // The device must still resolve here, since its name fills both dialog strings.
                final Device device = getDevice();
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                builder.setTitle(String.format(getString(R.string.device_remove_title), device.getName()));
                builder.setMessage(String.format(getString(R.string.device_remove_message), device.getName()));
                builder.setCancelable(true);
                builder.setNegativeButton(R.string.cancel, new CancelClickListener(this));
                builder.setPositiveButton(R.string.remove, new RemoveClickListener(this, device));

                // Kept in a field so onDetach can dismiss it and no dialog window outlives the
                // activity.
                confirmDialog = builder.create();
                confirmDialog.show();

                break;

            // Save settings.
            case R.id.menu_save:
                currentTask = createSaveTask();
                // An AsyncTask instance can run only once, so every save creates a new task;
                // execute must be called on the UI thread.
                currentTask.execute();

                // Right after execute the task is not FINISHED, so this shows the progress dialog.
                updateProgress();
                break;

            // Let default ActionBar handle it.
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

        // Dismiss the confirmation dialog
        if (confirmDialog != null)
        {
            confirmDialog.dismiss();
        }

        // Dismiss the progress dialog; it is recreated for the new activity when needed.
        if (progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Set before the device check, so the menu is requested even when the fragment then
        // navigates back.
        setHasOptionsMenu(true);

        if (getDevice() == null)
        {
            DetailsNavigator.navigateBack(this);
        }
        else
        {
            getSherlockActivity().getSherlock().getActionBar().setIcon(
                    DeviceNavigator.getListIconResource(getDevice()));

            getActivity().setTitle(getDevice().getName());

            // Add the content for this device.
            setupContent();

            // Show the progress dialog again if a save task is still running.
            updateProgress();

            // Long presses are passed on to list items that implement View.OnLongClickListener.
            getListView().setOnItemLongClickListener(new DeviceItemLongClickListener(this));
        }
    }

    @Override
    public final Device getDevice()
    {
        final Bundle args = getArguments();
        final DaldeVioApplication hwa = DaldeVioApplication.getInstance();

        return DeviceReferenceHelper.getDeviceFromBundle(args, hwa.getDevices());
    }

    protected abstract void setupContent();
    
    /**
     * Must return a new, unstarted task on every call, since it is executed immediately.
     */
    protected abstract PairTask createSaveTask();

    protected abstract String getDeviceName();
    
    protected abstract String getProgressMessage();
    
    protected abstract String getSuccessMessage();

    private void updateProgress()
    {
        // A null or FINISHED task hides the dialog; any other state shows it with the subclass's
        // title and message.
        if (currentTask == null || currentTask.getStatus() == AsyncTask.Status.FINISHED)
        {
            showProgress(null, null);
        }
        else
        {
            showProgress(getDeviceName(), getProgressMessage());
        }
    }

    public final void showProgress(final String title, final String message)
    {
        // Non-null title and message show the dialog, reusing one non-cancelable instance; if
        // either is null, a showing dialog is dismissed.
        if (title != null && message != null)
        {
            if (progressDialog == null)
            {
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setCancelable(false);
            }

            progressDialog.setTitle(title);
            progressDialog.setMessage(message);

            progressDialog.show();
        }
        else if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }

    /**
     * Invoked when a device task has finished. Displays a message according to the operation's result.
     *
     * @see ConfigCallback#onComplete(Result)
     */
    @Override
    public final void onComplete(final Result result)
    {
        // On success the toast and broadcast come before leaving the screen. The error toast reads
        // currentTask's error, so currentTask is cleared only afterwards.
        if (result == Result.Success)
        {
            // Display timed message.
            Toast.makeText(getActivity(), getSuccessMessage(), Toast.LENGTH_SHORT).show();

            // Broadcast that the status has changed.
            getActivity().sendBroadcast(new Intent("nl.daldevio.android.STATUS_UPDATED"));
        }
        else
        {
            // Display timed error.
            Toast.makeText(getActivity(), getString(R.string.failed_to_update_the_device, currentTask.getError()), Toast.LENGTH_SHORT).show();
        }

        // Clear the current task and dismiss progress dialog.
        currentTask = null;
        // currentTask is null at this point, so updateProgress dismisses the dialog.
        updateProgress();

        if (result == Result.Success)
        {
            // Return to previous screen.
            DetailsNavigator.navigateBack(this);
        }
    }

    /**
     * Invoked when a device request has completed. Responsible for displaying a message according to the request result.
     * <p>
     * This implementation removes the device from the DaldeVio application state and broadcasts a status update on success,
     * or displays an error message otherwise.
     * </p>
     *
     * @param deviceRequest The device request that completed.
     * @param result        The request result.
     * @see PairCallback#onComplete(DeviceRequest, Result)
     */
    @Override
    public void onComplete(final DeviceRequest deviceRequest, final Result result)
    {
        // Responses that arrive while the fragment is not visible leave currentTask and the
        // progress dialog untouched.
        if (!isVisible())
        {
            Log.d("DeviceEdit", "Ignoring " + deviceRequest.getClass().getSimpleName() + " response as we're not visible.");
        }
        else
        {
            if (result == Result.Success)
            {
                // Remove device from DaldeVio application state.
                final DaldeVioApplication hwa = DaldeVioApplication.getInstance();
                // After removal from the application list, any fragment holding this device's
                // reference resolves it to null.
                hwa.getDevices().remove(deviceRequest.getDevice2());
                hwa.getDeviceList().invalidate();

                // Broadcast that the status has changed.
                getActivity().sendBroadcast(new Intent("nl.daldevio.android.STATUS_UPDATED"));
            }
            else
            {
                // Display timed error.
                Toast.makeText(getActivity(), getString(R.string.failed_to_remove_the_device, result), Toast.LENGTH_SHORT).show();
            }

            // Clear the current task and dismiss progress dialog.
            currentTask = null;
            updateProgress();

            if (result == Result.Success)
            {
                // Return to previous screen.
                DetailsNavigator.navigateBack(this);
            }
        }
    }
}
