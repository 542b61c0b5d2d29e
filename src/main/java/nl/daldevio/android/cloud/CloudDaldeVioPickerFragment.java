/*
 * Lists the gateways linked to the stored cloud account so the user can pick one. On creation it
 * shows a loading screen and runs a fresh login with the credentials saved in the default shared
 * preferences, using this fragment as the BasicTask callback. On success, onComplete refreshes
 * GatewayRegistry from the session and removes the loading item. It blanks the stored connection
 * when the registry holds no gateway. It then either offers a dialog to close or open the website,
 * or adds one clickable entry per gateway, whose LinkedDeviceClickListener saves the choice and
 * finishes.
 */
package nl.daldevio.android.cloud;

import android.os.Bundle;

import com.WazaBe.HoloEverywhere.app.AlertDialog$Builder;
import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.PreferenceFragment;
import com.WazaBe.HoloEverywhere.preference.PreferenceManager;
import com.WazaBe.HoloEverywhere.preference.SharedPreferences;
import com.WazaBe.HoloEverywhere.preference.SharedPreferences;

import java.util.List;

import nl.daldevio.android.task.Result;
import nl.daldevio.android.task.account.BasicCallback;
import nl.daldevio.android.task.account.BasicTask;
import nl.daldevio.api.cloud.CloudSession;
import nl.daldevio.api.request.account.LoginRequest;
import nl.daldevio.api.request.account.cloud.CloudRequest;
import nl.daldevio.gateway.Gateway;
import nl.daldevio.gateway.GatewayRegistry;
import nl.daldevio.weather.R;

/**
 * Cloud picker fragment
 * <br /><br />
 * Lists the HomeWizards linked to the account and stores the one the user selects
 */
public final class CloudDaldeVioPickerFragment extends PreferenceFragment implements BasicCallback {
	
	private BasicTask validationTask;
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		getActivity().setTitle(R.string.select_daldevio);
		
        // Clears any existing entries, so the screen starts with only the loading item from
        // loading_prefs.
        if (getPreferenceScreen() != null)
			getPreferenceScreen().removeAll();
        
        addPreferencesFromResource(R.xml.loading_prefs);
        
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String username = sp.getString("cloudUsername", "");
        String password = sp.getString("cloudPassword", "");
        
        // A second login is run here rather than reusing the account fragment's task, so this
        // fragment gets the device list through its own callback.
        validationTask = new BasicTask(this, new LoginRequest(username, password));
        validationTask.execute(new Void[0]);
	}
	
	/**
	 * Handles result from API call to load devices
	 * <br /><br />
	 * Removes the loading glyph and adds any devices we find. 
	 * If no devices are found, show a dialog offering to open the website
	 * When the registry holds no gateway, clear the stored serial and name
	 */
	@Override
	public final void onComplete(CloudRequest result, Result validationResult) {
        // Results that arrive after the fragment is no longer visible are dropped without any UI
        // change.
        if (!isVisible())
        	return;
        
        // Only success is handled; any other result leaves the loading item in place and shows no
        // message.
        if (validationResult == Result.Success)
        {
            CloudSession session = result.getSession();
            GatewayRegistry.getInstance().setGateways(session.getDevices());
            GatewayRegistry.getInstance().setSerial(session.getSessionId());
            
            if (findPreference("loading") != null)
            	getPreferenceScreen().removePreference(findPreference("loading"));

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            String serial = sharedPreferences.getString("connectionSerial", "");
            
            // When the registry holds no gateway, the stored connection is blanked so that no
            // serial from an earlier choice stays selected.
            if (!GatewayRegistry.getInstance().hasAnyGateway())
            {
            	SharedPreferences.Editor edit = sharedPreferences.edit();
            	edit.putString("connectionSerial", "");
            	edit.putString("connectionName", "");
            	edit.commit();
            }
            
            // Get the device list from the registry
            List<Gateway> devices = GatewayRegistry.getInstance().getGateways();
            
            // An empty list shows a dialog instead of entries; its close and open-website buttons
            // are handled by their own listeners.
            if (devices.size() == 0)
            {
				String title = getSupportActivity().getString(R.string.no_daldevio_linked);
				String message = getSupportActivity().getString(R.string.not_linked_hwo_account);
				
				AlertDialog$Builder alertDialogBuilder = new AlertDialog$Builder(getActivity());
		 
				alertDialogBuilder.setTitle(title);
				alertDialogBuilder
					.setMessage(message)
					.setNegativeButton(R.string.dialog_close,new PickerCloseClickListener(this));
					alertDialogBuilder.setPositiveButton(R.string.open_website,new OpenWebsiteClickListener(this));
		 
					alertDialogBuilder.setCancelable(true);
		 
					alertDialogBuilder.show();
            } else {
	            for (Gateway device : devices)
	            {
	            	Preference preference = new Preference(getActivity());
	            	preference.setTitle(device.getName());
	            	
	            	// Local takes precedence: a local gateway shows the direct summary whatever
	            	// its online state, and only non-local gateways show online or offline.
	            	if (device.isLocal())
	            		preference.setSummary(R.string.local_direct);
	            	else
	            	{
	            		if (device.isOnline())
	            			preference.setSummary(R.string.online);
	            		else
	            			preference.setSummary(R.string.offline);
	            	}
	            	
	            	// Each entry gets its own listener holding its gateway, so a click saves
	            	// exactly that device.
	            	preference.setOnPreferenceClickListener(new LinkedDeviceClickListener(this, device));
	            	
	            	getPreferenceScreen().addPreference(preference);
	            }
            }
        }
    }
}
