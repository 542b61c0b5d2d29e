/*
 * Builds the app settings screen and keeps it consistent with the stored preferences. While the
 * listener is registered, each shared preference change calls updatePreferences. That method
 * clears the screen, reloads it from XML, then removes and wires preferences according to two
 * checkboxes. Online mode keeps the cloud account and device entries. Direct mode keeps the
 * password, plus host and port unless discovery is on. Cloud account edits happen in another
 * activity: the stored credentials are copied before it opens and restored if it is cancelled, and
 * the copy survives fragment recreation through the saved state bundle.
 */
package nl.daldevio.android.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.WazaBe.HoloEverywhere.preference.CheckBoxPreference;
import com.WazaBe.HoloEverywhere.preference.EditTextPreference;
import com.WazaBe.HoloEverywhere.preference.PreferenceCategory;
import com.WazaBe.HoloEverywhere.preference.SharedPreferences;
import com.WazaBe.HoloEverywhere.preference.SharedPreferences.OnSharedPreferenceChangeListener;
import com.WazaBe.HoloEverywhere.sherlock.SPreferenceFragment;

import nl.daldevio.weather.R;

@SuppressWarnings("deprecation")
public final class SettingsFragment extends SPreferenceFragment implements OnSharedPreferenceChangeListener {
    /**
     * Cloud credentials captured by CloudAccountClickListener just before the account screen
     * opens. They are written back to shared preferences if that screen is cancelled.
     */
    protected String originalUsername = "";
    protected String originalPassword = "";

    @Override
    public final void onDetach() {
        super.onDetach();
        // The screen is null if preferences were never loaded, for example when the fragment
        // detaches before onActivityCreated.
        if (this.getPreferenceScreen() != null) {
            this.getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        }
    }

    private void updatePreferences() {
        if (this.getPreferenceScreen() != null) {
            // The old preferences are removed so that reloading the XML below does not add a
            // second copy of them.
            this.getPreferenceScreen().removeAll();
            // Unregistering here, before registering again below, keeps one registration across
            // repeated rebuilds.
            this.getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        }
        // Inflates onto the existing screen, which is why it was emptied above.
        this.addPreferencesFromResource(R.xml.app_prefs);
        this.getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

        final CheckBoxPreference checkPref = (CheckBoxPreference) this.findPreference("daldevioOnline");
        // This checkbox, read from the screen just loaded, decides which group of preferences
        // survives.
        final boolean daldeVioOnline = checkPref.isChecked();
            
        // Online mode: drop the direct connection category and the online description, and fill in
        // the cloud entries.
        if (daldeVioOnline) {
            // No need to select a direct connection.
            this.getPreferenceScreen().removePreference(this.findPreference("directConnection"));

            PreferenceCategory hwoCategory = (PreferenceCategory) this.findPreference("daldeVioOnlineCategory");
            hwoCategory.removePreference(this.findPreference("daldeVioOnlineDescription"));

            this.updateCloudPreferences();
        } else {
            // Direct mode: remove the cloud account and device entries, leaving the online
            // description in its category.
            PreferenceCategory hwoCategory = (PreferenceCategory) this.findPreference("daldeVioOnlineCategory");
            hwoCategory.removePreference(this.findPreference("daldeVioOnlineAccount"));
            hwoCategory.removePreference(this.findPreference("daldeVioOnlineDaldeVio"));

            SharedPreferences sharedPrefs = this.getPreferenceScreen().getSharedPreferences();
            String password = sharedPrefs.getString("connectionPass", "");
           	// The summary shows a fixed string instead of the password, which matches
           	// PasswordPreferenceListener.
           	this.findPreference("connectionPass").setSummary(password.length() == 0 ? "" : getString(R.string.password_set));
            this.findPreference("connectionPass").setOnPreferenceChangeListener(new PasswordPreferenceListener(this));

            // With discovery on, host and port are removed entirely. Their listeners, including
            // the discovery listener, are then not attached.
            if (((CheckBoxPreference) this.findPreference("connectionDiscovery")).isChecked()) {
                PreferenceCategory preCategory = (PreferenceCategory) this.findPreference("directConnection");
                preCategory.removePreference(this.findPreference("connectionHost"));
                preCategory.removePreference(this.findPreference("connectionPort"));
            } else {
                EditTextPreference hostPreference = (EditTextPreference) this.findPreference("connectionHost");
                hostPreference.setSummary(hostPreference.getText());
                hostPreference.setOnPreferenceChangeListener(new HostPreferenceListener(this));

                EditTextPreference portPreference = (EditTextPreference) this.findPreference("connectionPort");
                portPreference.setSummary(portPreference.getText());
                portPreference.setOnPreferenceChangeListener(new PortPreferenceListener(this));

                ((CheckBoxPreference) this.findPreference("connectionDiscovery")).setOnPreferenceChangeListener(new DiscoveryPreferenceListener(this, hostPreference, portPreference));
            }
        	
       	    // Attached only in direct mode, because online mode removed this preference above.
       	    this.findPreference("daldeVioOnlineDescription").setOnPreferenceClickListener(new OnlineDescriptionClickListener(this));

        }
        
        // Set the app version
        this.findPreference("appVersion").setSummary(this.getAppVersion());
        
        // Read through android.preference.PreferenceManager, unlike the HoloEverywhere manager
        // used elsewhere. It shows "unknown" until a value is stored.
        this.findPreference("lastDaldeVioVersion").setSummary(PreferenceManager.getDefaultSharedPreferences(this.getActivity()).getString("lastDaldeVioVersion", "unknown"));

        EditTextPreference deviceNamePref = (EditTextPreference) this.findPreference("deviceName");
        // The summary starts as the full stored name. SummaryPreferenceListener cuts later edits
        // to 50 characters.
        deviceNamePref.setSummary(deviceNamePref.getText());
        deviceNamePref.setOnPreferenceChangeListener(new SummaryPreferenceListener(this));
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
        
        if (savedInstanceState != null) {
        	// Restores the credential snapshot, so a cancel after recreation still writes back the
        	// values captured earlier. getString yields null for an absent key.
        	this.originalUsername = savedInstanceState.getString("originalUsername");
        	this.originalPassword = savedInstanceState.getString("originalPassword");
        }
        
        // Runs after the snapshot is restored, so listeners created during the build belong to a
        // fragment with the right state.
        this.updatePreferences();
    }
    
    @Override
    public final void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);

        outState.putString("originalUsername", this.originalUsername);
        outState.putString("originalPassword", this.originalPassword);
    }
    
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Any key change rebuilds the whole screen, and this is how toggling online mode or
        // discovery shows and hides preferences. For example, checking connectionDiscovery stores
        // true, this method fires, and host and port disappear.
        this.updatePreferences();
    }

    private boolean hasCloudAccount() {
    	SharedPreferences sharedPrefs = com.WazaBe.HoloEverywhere.preference.PreferenceManager.getDefaultSharedPreferences(this.getActivity());
    	// True only when both the username and the password are non-empty, so either one alone
    	// counts as no account.
    	return sharedPrefs.getString("cloudUsername", "").length() > 0 && sharedPrefs.getString("cloudPassword", "").length() > 0;
    }
    
    private void updateCloudPreferences() {
    	SharedPreferences sharedPrefs = com.WazaBe.HoloEverywhere.preference.PreferenceManager.getDefaultSharedPreferences(this.getActivity());
    	// The summary shows the username when an account exists and otherwise a prompt to
    	// configure one.
    	this.findPreference("daldeVioOnlineAccount").setSummary(this.hasCloudAccount() ? sharedPrefs.getString("cloudUsername", "") : getString(R.string.tap_to_configure_account));
    	this.findPreference("daldeVioOnlineAccount").setOnPreferenceClickListener(new CloudAccountClickListener(this));
    	
    	// Without an account, the device entry shows a prompt and this method neither enables it
    	// nor gives it a click listener. With an account, the summary falls back to a selection
    	// prompt when no connectionName is stored.
    	this.findPreference("daldeVioOnlineDaldeVio").setSummary(this.hasCloudAccount() ? sharedPrefs.getString("connectionName", this.getString(R.string.tap_to_select_a_daldevio)) : getString(R.string.please_configure_hwo_first));
    	if (this.hasCloudAccount()) {
        	this.findPreference("daldeVioOnlineDaldeVio").setEnabled(true);
        	this.findPreference("daldeVioOnlineDaldeVio").setOnPreferenceClickListener(new CloudDaldeVioClickListener(this));
    	}
    }
    
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Request code 10 is the one CloudAccountClickListener uses. On RESULT_CANCELED the
    	// credentials captured before the account screen opened are put back.
    	if (requestCode == 10) {
    		// Cloud authentication
    		if (resultCode == Activity.RESULT_CANCELED) {
    			// Cancelled
    	    	SharedPreferences sharedPrefs = com.WazaBe.HoloEverywhere.preference.PreferenceManager.getDefaultSharedPreferences(this.getActivity());
    	    	// The editor is needed because shared preferences can only be changed through it.
    	    	SharedPreferences.Editor editor = sharedPrefs.edit();
    	    	editor.putString("cloudUsername", this.originalUsername);
    	    	editor.putString("cloudPassword", this.originalPassword);
    	    	// commit writes synchronously, so the restored credentials are in place before the
    	    	// summaries are refreshed below.
    	    	editor.commit();
    		}
    	} else {
    		// Other request codes, such as 20 from CloudDaldeVioClickListener, are passed to the
    		// superclass.
    		super.onActivityResult(requestCode, resultCode, data);
    	}
    	
    	// Update the preferences
    	this.updateCloudPreferences();
    }
    
    private String getAppVersion() {
    	String version = "unknown";
    	
    	try {
    		// Takes versionName from the package manager. If the lookup throws
    		// NameNotFoundException, the default "unknown" is returned.
    		version = this.getActivity().getPackageManager().getPackageInfo(this.getActivity().getPackageName(), 0).versionName;
    	} catch (PackageManager.NameNotFoundException e) {
    	}
    	
    	return version;
    }

}
