/*
 * Drives interactive registration of this device as a notification receiver. startRegistration
 * loads the preferences and either asks for a name through a dialog or, when a pending name
 * exists, registers right away. registerWithName stores the name, shows a progress dialog and runs
 * a StatusTask that calls back onStatusLoaded. onStatusLoaded hides the progress, broadcasts that
 * the registration id changed and turns the result into a toast or an error dialog.
 * startRegistration must run first, because it sets the activity and settings that the other
 * methods use.
 */
package nl.daldevio.android.notification;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.InputFilter;
import android.view.View;
import android.widget.Toast;

import com.WazaBe.HoloEverywhere.LayoutInflater;
import com.WazaBe.HoloEverywhere.app.AlertDialog;
import com.WazaBe.HoloEverywhere.app.ProgressDialog;
import com.WazaBe.HoloEverywhere.widget.EditText;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.task.Result;
import nl.daldevio.android.tasks.status.StatusListener;
import nl.daldevio.android.tasks.status.StatusTask;
import nl.daldevio.api.base.ErrorCode;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.weather.R;

public final class NotificationRegistration
        implements StatusListener {
    private ProgressDialog progressDialog;
    private NotificationPreferences settings;
	/**
	 * Package-private so the listener classes can show toasts and dialogs on it and start
	 * activities from it.
	 */
	Activity activity;
    /**
     * Characters AlphanumericNameFilter accepts: ASCII letters, digits, apostrophe and space. Any
     * other character makes the filter reject the whole insertion.
     */
    String allowedNameChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890' ";
    private String pendingName = null;
	private StatusTask registerTask = (StatusTask) null;

    /**
     * Builds the name dialog pre-filled with defaultName. Input is capped at 50 characters and
     * limited to allowedNameChars, and separate listener objects handle OK and Cancel.
     */
    void showNameDialog(String defaultName) {
    	
        View view = LayoutInflater.from(activity).inflate(R.layout.name_input_dialog, null);
        EditText nameInput = (EditText)view.findViewById(R.id.name_input_dialog_name);
        nameInput.setText(defaultName);
        nameInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50), new AlphanumericNameFilter(this) });
    	
    	AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Not cancelable, so the back key cannot close it; the user must press OK or Cancel.
        builder.setCancelable(false);
        builder.setView(view);
        builder.setTitle(R.string.register_your_device);
        builder.setPositiveButton(R.string.dialog_ok, new NameDialogOkListener(this, nameInput, defaultName));
        builder.setNegativeButton(R.string.dialog_cancel, new NameDialogCancelListener(this));
        builder.show();
    }
    
    final void registerWithName(String name) {
        showProgress(activity.getString(R.string.register_your_device), activity.getString(R.string.please_wait_device_registered));
        // The current id is kept; only the stored name is replaced before the task starts.
        settings.saveIdAndName(settings.getId(), name);
        // The task is kept in a field so onStatusLoaded can read its error afterwards.
        registerTask = new StatusTask(this);
        registerTask.execute(new Void[0]);
    }

    /**
     * Passing null for either argument hides the dialog if it is showing. Otherwise a single
     * non-cancelable ProgressDialog is created on first use and reused with the new title and
     * message.
     */
    private void showProgress(String title, String message) {
        if (title == null || message == null) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCancelable(false);
        }
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    @Override
	public final void onStatusLoaded(Result result) {
        // Progress is hidden first, whatever the outcome.
        showProgress(null, null);
        // The broadcast is sent on success and failure alike.
        activity.sendBroadcast(new Intent("nl.daldevio.android.REGISTRATION_ID_CHANGED"));
        if (result == Result.Success) {
        	Toast.makeText(activity, activity.getString(R.string.succesful_register_device), Toast.LENGTH_SHORT).show();
        } else {
            int alertMessage;
            boolean hasAddAccountOption = false;
        	// ConditionNotSatisfied is explained with the registration error kept by
        	// NotificationCenter. Other failures are explained from the error stored on the task.
        	if (result == Result.ConditionNotSatisfied) {
                RegistrationError error = NotificationCenter.getInstance().getRegistrationError();
                System.err.println((new StringBuilder()).append("C2DM Result == ").append(NotificationCenter.getInstance().getRegistrationError()).toString());
                hasAddAccountOption = false;
                // Each listed error picks its own message, and only AccountMissing also offers an
                // add-account button. Any other value gets the generic message. The error must not
                // be null here, since switching on a null enum throws NullPointerException.
                switch (error) {
                    case ServiceNotAvailable:
                        alertMessage = R.string.err_google_notif_server_not_availabe;
                        break;
                        
                    case AccountMissing:
                        alertMessage = R.string.err_no_google_account;
                        hasAddAccountOption = true;
                        break;
                        
                    case AuthenticationFailed:
                        alertMessage = R.string.err_invalid_password_google_account;
                        break;
                        
                    case InvalidSender:
                        alertMessage = R.string.err_google_notif_server;
                        break;
                        
                    case TooManyRegistrations:
                        alertMessage = R.string.err_too_many_registrations_device;
                        break;
                        
                    case PhoneRegistrationError:
                        alertMessage = R.string.err_phone_tablet_not_properly_registered_google;
                        break;
                        
                    default:
                        alertMessage = R.string.err_device_not_properly_connected_googleservices;
                        break;
                }

                // Not cancelable; the add-account button appears only when hasAddAccountOption was
                // set above, while Cancel always appears.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setCancelable(false);
                builder.setTitle(R.string.registration_failed);
                if (hasAddAccountOption) {
                    builder.setPositiveButton(R.string.add_account, new AddGoogleAccountListener(this));
                }
                builder.setNegativeButton(R.string.dialog_cancel, new NoOpDialogListener(this));
                builder.setMessage(alertMessage);
                builder.show();
            } else if (registerTask.getError() instanceof DaldeVioException) {
            	DaldeVioException exception = (DaldeVioException) registerTask.getError();
                if (exception.getDeviceError() == ErrorCode.NoIdsLeft) {
                    Toast.makeText(activity, activity.getString(R.string.err_max_num_notif_receivers), Toast.LENGTH_LONG).show();
                }
                else {
                    Toast.makeText(activity, activity.getString(R.string.internal_error_registering_device_try_again, exception.getDeviceError()), Toast.LENGTH_LONG).show();
                }
        	} else {
            	// Any other error, including no stored error at all (instanceof is false for
            	// null), gets the generic internal-error toast.
            	Toast.makeText(activity, R.string.err_internal_register_device_try_again_, Toast.LENGTH_LONG).show();
            }
        }
    }

	/**
	 * Sets the settings and activity that every other method reads, so it must be called before
	 * them. With no saved name the dialog is pre-filled with Build.MODEL; otherwise it is
	 * pre-filled with the saved name.
	 */
	public void startRegistration(Activity parent) {
		settings = DaldeVioApplication.getInstance().createNotifier();
		
		activity = parent;
		if (pendingName == null) {
	        if (settings.getName().length() == 0) {
	            showNameDialog(Build.MODEL);
	        } else {
	            showNameDialog(settings.getName());
	        }
		} else {
			registerWithName(pendingName);
		}
	}
}
