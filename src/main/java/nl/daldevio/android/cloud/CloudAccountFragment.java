/*
 * Preference screen where the user enters cloud credentials and logs in. The done button starts a
 * login through ValidateClickListener, which shows progress and runs a BasicTask with this
 * fragment as its callback. onComplete hides the progress dialog and re-enables the button. It
 * then stores the single linked gateway (or blank values when there is none) and finishes with
 * RESULT_OK, or launches the picker activity when several gateways are linked, or shows an alert
 * on failure. The done button is enabled only while both the username and password preferences are
 * non-empty, and this is re-checked on every shared preference change.
 */
package nl.daldevio.android.cloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.util.Log;
import android.view.View;

import com.WazaBe.HoloEverywhere.app.AlertDialog$Builder;
import com.WazaBe.HoloEverywhere.app.ProgressDialog;
import com.WazaBe.HoloEverywhere.preference.EditTextPreference;
import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.PreferenceFragment;
import com.WazaBe.HoloEverywhere.preference.SharedPreferences;
import com.WazaBe.HoloEverywhere.preference.SharedPreferences;
import com.WazaBe.HoloEverywhere.preference.SharedPreferences;
import com.WazaBe.HoloEverywhere.widget.Button;

import nl.daldevio.android.task.Result;
import nl.daldevio.android.task.account.BasicCallback;
import nl.daldevio.android.task.account.BasicTask;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.cloud.CloudErrorCode;
import nl.daldevio.api.cloud.CloudSession;
import nl.daldevio.api.request.account.cloud.CloudRequest;
import nl.daldevio.gateway.Gateway;
import nl.daldevio.gateway.GatewayRegistry;
import nl.daldevio.android.util.StyledText;
import nl.daldevio.weather.R;

/**
 * Preference fragment for the cloud account configuration
 *
 */
public final class CloudAccountFragment extends
		PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener,
		BasicCallback {
	
	/**
	 * Created on the first showProgress call that has both values, and reused after that.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Looked up in the hosting activity's layout rather than this fragment's view;
	 * ValidateClickListener disables it while a login runs.
	 */
	Button doneButton;
	/**
	 * Assigned by ValidateClickListener before each login; onComplete reads its error on
	 * IOException, so it must be set before the callback fires.
	 */
	BasicTask validationTask;
	
	/**
	 * Set the current title, load preferences from resource,
	 * register the click handlers and listeners
	 */
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
        getActivity().setTitle(R.string.account);
        
        // The done view comes from the activity, so the activity's layout must already contain it
        // when this fragment's activity is created.
        doneButton = (Button)getActivity().findViewById(R.id.done);
        
        doneButton.setVisibility(View.VISIBLE);
        doneButton.setText(R.string.pref_login);
        
        doneButton.setOnClickListener(new ValidateClickListener(this));
		
		addPreferencesFromResource(R.xml.cloud_auth_prefs);
		
		// Registered here and unregistered in onDetach, so summaries and the button state follow
		// edits only while the fragment is attached.
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		
        SharedPreferences sp = getPreferenceScreen().getSharedPreferences();
        
        EditTextPreference usernamePreference = (EditTextPreference) findPreference("cloudUsername");
        EditTextPreference passwordPreference = (EditTextPreference) findPreference("cloudPassword");
        
        // The password summary never shows the stored value, only a fixed text, and only when
        // something is stored.
        usernamePreference.setSummary(sp.getString("cloudUsername", ""));
        
        if (sp.getString("cloudPassword", "").length() > 0)
        	passwordPreference.setSummary(R.string.password_set);
        
        // A null key skips the summary updates and only sets the button's enabled state from the
        // stored values.
        onSharedPreferenceChanged(getPreferenceScreen().getSharedPreferences(), null);
        
        // Non-empty password entries are stored hashed by this listener instead of the typed text.
        passwordPreference.setOnPreferenceChangeListener(new PasswordPreferenceListener(this));
        
        findPreference("daldeVioOnlineRegister").setOnPreferenceClickListener(new RegisterClickListener(this));
		
		Preference connectPref = this.findPreference("daldeVioOnlineRegister");
		if (connectPref != null)
		{
			// Only summaries containing a double underscore go through StyledText; this assumes
			// the preference has a summary, since toString is called on it.
			if (connectPref.getSummary().toString().contains("__"))
			{
				CharSequence summary = StyledText.applyStyles(connectPref.getSummary());
				connectPref.setSummary(summary);
			}
		}
        
	}
	
	/**
	 * Gateway info request result handler
	 * 
	 * If the result was not successful, show an error message to the user
	 * If we have multiple gateways, move onto gateway picker
	 * Otherwise, store the gateway (if any) in the preferences and finish
	 */
	@Override
	public final void onComplete(CloudRequest result, Result validationResult) {
		// The fragment may no longer be attached when the task finishes.
		if (getActivity() == null)
			return;
		
		// Null arguments make showProgress only dismiss the dialog.
		showProgress(null, null);
		doneButton.setEnabled(true);
		
        // Register devices with the registry so we can access them across the app
        GatewayRegistry registry = GatewayRegistry.getInstance();
		
		if (validationResult == Result.Success)
		{
			CloudSession session = result.getSession();
			registry.setSerial(session.getSessionId());
			registry.setGateways(session.getDevices());
			
			// Zero or one device needs no choice: for example, one gateway stores its serial and
			// name, and no gateway stores two empty strings. In both cases the screen finishes
			// with RESULT_OK.
			if (session.getDevices().size() <= 1)
			{
				SharedPreferences.Editor editor = getPreferenceScreen()
						.getSharedPreferences().edit();
				if (session.getDevices().size() == 0)
				{
					editor.putString("connectionSerial", "");
					editor.putString("connectionName", "");
				} else 
				{
					Gateway gw = session.getDevices().get(0);
					
					editor.putString("connectionSerial", gw.getSerial());
					editor.putString("connectionName", gw.getName());
				}
				editor.commit();
				
				getActivity().setResult(Activity.RESULT_OK);
				getActivity().finish();
			}
			else
			{
				// Start the picker activity
				startActivityForResult(new Intent(getActivity(),
						CloudDaldeVioPickerActivity.class), 10);
			}
			
		}
		else if (validationResult == Result.IOException)
		{
			// Only an authentication failure gets its own message; other cloud errors are logged
			// and fall through to the generic communication alert below.
			if ((validationTask.getError()) instanceof CloudWizardException)
			{
				CloudWizardException ex = (CloudWizardException)validationTask.getError();
				
				if (ex.getCloudError() == CloudErrorCode.AuthenticationFailed)
				{
					showAlert(getSupportActivity().getString(R.string.authentication_failed), getSupportActivity().getString(R.string.incorrect_account_dets_verify));
					return;
				} else {
					Log.w("CloudAuth", "Unhandled cloud error: "+ ex.getCloudError());
				}
			}
			
			showAlert(getSupportActivity().getString(R.string.communication_error), getSupportActivity().getString(R.string.failed_to_communicate_with_daldevio_online));
		}
		else {
			// Every other result, such as a non-IO failure, shows the same communication alert as
			// an unhandled IOException.
			showAlert(getSupportActivity().getString(R.string.communication_error), getSupportActivity().getString(R.string.failed_to_communicate_with_daldevio_online));
		}
	}

    /**
     * Reached when the picker started with request code 10 returns. Neither requestCode nor
     * resultCode is checked, so even a cancelled picker ends this screen with RESULT_OK.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data); 
    	
    	getActivity().setResult(Activity.RESULT_OK);
    	getActivity().finish();
    }
    
	/**
	 * Show a short alert with a close button
	 */
	private void showAlert(String title, String message) {
		
		// Built on each call, so every failure shows a new dialog.
		AlertDialog$Builder alertDialogBuilder = new AlertDialog$Builder(getActivity());
 
		alertDialogBuilder.setTitle(title);
		alertDialogBuilder
			.setMessage(message)
			.setNegativeButton(R.string.dialog_close,new CancelClickListener(this));
 
			// Cancelable, so back or an outside touch closes the dialog, as the close button does.
			alertDialogBuilder.setCancelable(true);
 
			alertDialogBuilder.show();
	}
	
	/**
	 * Creates or updates the progress dialog to reflect the passed values, and shows it;
	 * dismisses it when either value is null
	 */
    final void showProgress(String title, String message) {
    	// Both values are needed to show the dialog; for example, showProgress(null, null) from
    	// onComplete only dismisses it, if it is showing.
    	if (title != null && message != null)
    	{
	        if (progressDialog == null)
	        {
	        	progressDialog = new ProgressDialog(getActivity());
	        	// Not cancelable, so the user cannot close it while the login runs; only a later
	        	// call with a null argument hides it.
	        	progressDialog.setCancelable(false);
	        }
	        
	        progressDialog.setTitle(title);
	        progressDialog.setMessage(message);
	        progressDialog.show();
        } else
        {
        	if (progressDialog != null && progressDialog.isShowing())
        		progressDialog.dismiss();
        }
    }
    
    /**
     * Unregister us as shared preference listener
     */
    @Override
    public final void onDetach() {
    	super.onDetach();
    	getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }
	
	/**
	 * Update the displayed summary if these properties change at some point
	 */
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sp, String key) {

        // A null key, as passed from onActivityCreated, skips straight to the button check.
        if (key != null)
        {
	        if (key.equals("cloudPassword") && sp.getString(key, "").length() > 0)
	        {
	        	findPreference(key).setSummary(R.string.password_set);
	        } else {
	        	// Keys with no preference on this screen are skipped, for example connectionSerial
	        	// written by onComplete through the same shared preferences.
	        	if (findPreference(key) != null) {
	        		findPreference(key).setSummary(sp.getString(key, ""));
	        	}
	        }
        }
        
        // For example, username "a" with an empty password leaves the button disabled; it is
        // enabled only when both are non-empty.
        doneButton.setEnabled(!(sp.getString("cloudUsername", "").length() <= 0 || sp.getString("cloudPassword", "").length() <= 0));
    }
}
