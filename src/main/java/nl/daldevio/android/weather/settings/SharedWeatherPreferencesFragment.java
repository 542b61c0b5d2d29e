/*
 * Settings screen for a shared weather station: whether sharing is on, the station name, its
 * location, which thermometers are shared and which of them is the outdoor one. On a fresh start
 * the current settings come from the server through LoadLocationThread; after recreation they are
 * read back from the Bundle keys written in onSaveInstanceState. The package-private fields are
 * state shared with the listener, thread and task classes that the preferences and dialogs call
 * back into. Any change sets dirty and rebuilds the options menu, which enables the save item;
 * saving first checks every required value and either starts SaveStationTask or shows all the
 * problems in one dialog.
 */
package nl.daldevio.android.weather.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;

import com.WazaBe.HoloEverywhere.app.ProgressDialog;
import com.WazaBe.HoloEverywhere.preference.CheckBoxPreference;
import com.WazaBe.HoloEverywhere.preference.EditTextPreference;
import com.WazaBe.HoloEverywhere.preference.ListPreference;
import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.sherlock.SPreferenceFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import nl.daldevio.android.actionmode.MenuAction;
import nl.daldevio.android.actionmode.MenuActionListener;
import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.preference.ThermometerSelectionPreference;
import nl.daldevio.android.weather.map.GeoLoc;
import nl.daldevio.api.Endpoint;
import nl.daldevio.device.DeviceType;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

public final class SharedWeatherPreferencesFragment extends SPreferenceFragment implements MenuActionListener {
    static String TAG = "SharedWeatherPreferencesFragment";
    /**
     * Candidate locations shown by showLocationChoiceDialog; must be filled before that dialog is
     * opened.
     */
    ArrayList<GeoLoc> geoLocs;
    /**
     * The chosen location, null until loaded, restored or picked; saving is refused while it is
     * null.
     */
    GeoLoc geoLoc;
    String stationName;
    boolean isShared;
    /**
     * A negative value means no outdoor thermometer; -1 is the value used for that.
     */
    int outdoorThermometerId;
    /**
     * Every thermometer-type device known to the application when the screen was built; all id
     * lookups search this list.
     */
    private ArrayList<Device> thermometers;
    ArrayList<Device> sharedThermometers;
    ThermometerSelectionPreference thermometerPreference;
    Endpoint settings;
    /**
     * When set, replaces the save item's title, used to show that saving is in progress.
     */
    String saveTitle;
    /**
     * Drives the enabled state of the save menu item each time the menu is rebuilt.
     */
    boolean dirty = false;
    private ProgressDialog progressDialog;
    /**
     * Kept so onStop can dismiss it if it is still on screen.
     */
    AlertDialog locationDialog;
    LocationListener locationListener;

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        // Must run before any findPreference call below, which would otherwise return null.
        addPreferencesFromResource(R.xml.sw_prefs);

        thermometerPreference = (ThermometerSelectionPreference) findPreference("sharedWeatherThermometer");
        // Loaded before the branches below, because toThermometers and findThermometerById search
        // this list.
        thermometers = loadThermometers();
        sharedThermometers = new ArrayList<Device>();
        // Set before the loader thread starts, because the thread reads it to build its request.
        settings = DaldeVioApplication.getInstance().getConnection();

        // Restore settings
        if (savedInstanceState == null) {
            // Load from HW endpoint
            LoadLocationThread loader = new LoadLocationThread(this);
            loader.start();
        } else {
            // Restore from savedInstanceState
            stationName = savedInstanceState.getString("nl.daldevio.android.sharedweather_preferences_stationname");
            isShared = savedInstanceState.getBoolean("nl.daldevio.android.sharedweather_preferences_isshared");

            // Ids are stored
            ArrayList<Integer> selectedThermometerIds = savedInstanceState
                .getIntegerArrayList("nl.daldevio.android.sharedweather_preferences_selected_thermometers");

            if (selectedThermometerIds != null && !selectedThermometerIds.isEmpty()) {
                thermometerPreference.setSelectedSensors(toThermometers(selectedThermometerIds));
            }

            Log.d(TAG, "savedstate - selectedThermometerIds: " + selectedThermometerIds);

            showSharedThermometers(toThermometers(selectedThermometerIds));

            int outdoorThermoId;
            outdoorThermoId = savedInstanceState.getInt("nl.daldevio.android.sharedweather_preferences_outdoorthermometer");
            outdoorThermometerId = outdoorThermoId;

            // getDouble returns a primitive that is boxed here, so lat and lng are never null;
            // whether a location is restored depends on cityname and countrycode having been
            // saved.
            Double lat = savedInstanceState.getDouble("nl.daldevio.android.sharedweather_preferences_lat");
            Double lng = savedInstanceState.getDouble("nl.daldevio.android.sharedweather_preferences_lng");
            String cityname = savedInstanceState.getString("nl.daldevio.android.sharedweather_preferences_cityname");
            String countrycode = savedInstanceState.getString("nl.daldevio.android.sharedweather_preferences_countrycode");
            Log.d(TAG, cityname + " " + lat + " " + lng + " " + countrycode);

            if (lat != null && lng != null && isValidValue(cityname) && isValidValue(countrycode)) {
                Log.d(TAG, "geolocation is now saved in mygeoloc from savedinstancestate");
                geoLoc = new GeoLoc();
                geoLoc.setLat(lat);
                geoLoc.setLng(lng);

                geoLoc.setAsciiName(cityname);
                geoLoc.setCountryCode(countrycode);
            }

            // Ids are stored
            ArrayList<Integer> sharedIds = savedInstanceState
                .getIntegerArrayList("nl.daldevio.android.sharedweather_preferences_sharedthermometers");

            // The key is absent when nothing was saved under it, in which case the empty list from
            // above stays.
            if (sharedIds != null) {
                sharedThermometers = toThermometers(sharedIds);
            }

            // Restore shared settings
            setSharedChecked(isShared);
            setStationName(stationName);

            if (geoLoc != null) {
                showLocation(getCityName());
            }

            // Rebuilds the outdoor choices from the restored selection, keeping the restored
            // outdoor id if it is one of them.
            updateOutsideThermometerPreference(toThermometers(thermometerPreference.getSelectedIds()));
        }

        findPreference("sharedWeatherSwitch").setOnPreferenceChangeListener(new SharingChangeListener(this));

        // Server name
        findPreference("sharedWeatherName").setOnPreferenceChangeListener(new ServerNameChangeListener(this));

        // location
        findPreference("sharedWeatherLocation").setOnPreferenceClickListener(new LocationClickListener(this));

        // Selected thermometer(s)
        findPreference("sharedWeatherThermometer").setOnPreferenceChangeListener(new ThermometerSelectionListener(this));

        ListPreference thermometerSelectionPreference = (ListPreference) findPreference("sharedWeatherThermometer");
        thermometerSelectionPreference.setOnPreferenceClickListener(new ListDialogClickListener(this, thermometerSelectionPreference));

        // Outside thermometer
        findPreference("sharedWeatherOutsideThermometer").setOnPreferenceChangeListener(new IntervalChangeListener(this));

        // Load outside selection
        final ListPreference outdoorThermometerPreference = (ListPreference) findPreference("sharedWeatherOutsideThermometer");
        outdoorThermometerPreference.setOnPreferenceClickListener(new SharedThermometerClickListener(this, outdoorThermometerPreference));
    }

    // Shows the selected thermometers from the selected thermometer preference
    // (sharedWeatherThermometer)
    void showSharedThermometers(List<Device> thermos) {
        // A null list leaves the preference and its summary unchanged.
        if (thermos != null) {
            ThermometerSelectionPreference pref = (ThermometerSelectionPreference) findPreference("sharedWeatherThermometer");
            pref.setSelectedSensors(thermos);

            // Example: three devices give "3 " followed by the sw_shared text.
            pref.setSummary(thermos.size() + " " + getString(R.string.sw_shared));
        }
    }

    // Convert the the ArrayList<Integer> of device ids to a ArrayList<Device> of
    // thermometers (names)
    ArrayList<Device> toThermometers(List<Integer> selectedIds) {
        // Keeps the order of the ids. An id with no matching thermometer is skipped.
        ArrayList<Device> selectedThermometers = new ArrayList<Device>();

        Device thermometer;

        for (Integer deviceId : selectedIds) {
            thermometer = findThermometerById(deviceId);
            if (thermometer != null) {
                selectedThermometers.add(thermometer);
            }
        }

        return selectedThermometers;
    }

    /**
     * Returns names at the same positions as the devices, so it lines up with an id array built
     * from the same list.
     */
    private static String[] toNameArray(ArrayList<Device> devices) {
        String[] names = new String[devices.size()];

        for (int i = 0; i < devices.size(); i++) {
            names[i] = devices.get(i).getName();
        }

        return names;
    }

    // Use this function to sync the outside thermometer preference (sharedWeatherOutsideThermometer)
    void updateOutsideThermometerPreference(List<Device> thermometers) {
        // Keeps the outdoor id if it is in the given list, else picks the list's first
        // thermometer, else -1. It then fills the list preference with parallel name and id
        // arrays, sets its summary and marks the chosen row. Example: list [3, 5] with stored id 5
        // keeps 5, shows device 5's name and selects index 1.
        Log.d(TAG, thermometers.size() + " size");
        // Sync the outside ids, with the sharedWeatherThermometer
        // 1) look for the current choice
        // 2) sync the outside thermometer with the available (shared) thermometers
        ListPreference pref = (ListPreference) findPreference("sharedWeatherOutsideThermometer");

        // Get selected
        ArrayList<Integer> selectedOutsideThermometers = toThermometerIds(thermometers);

        // Look for selection
        int selectedOutsideThermometerId = outdoorThermometerId;

        // We force no selection
        if (thermometers == null || thermometers.isEmpty()) {
            // With an empty list the local becomes -1, while the outdoorThermometerId field keeps
            // its old value.
            selectedOutsideThermometerId = -1;
        }

        // Out-side preference
        final String[] outsideThermometerIds = toStrings(selectedOutsideThermometers);

        // Only return names
        // Out-side preference
        String[] outsideThermometerNames = toNameArray(toThermometers(selectedOutsideThermometers));

        boolean hasPreviouslySelectedId = false;

        // Now check if the previusly selectedOutsidethermometerId is selected in the
        // outside thermometer list of ids
        for (Integer element : selectedOutsideThermometers) {
            // element is unboxed here, so the ids are compared by value and not by object
            // identity.
            if (element == selectedOutsideThermometerId) {
                hasPreviouslySelectedId = true;
                break;
            }
        }

        // Not previously selected always set 1st as outside
        // using the first in the outside preferences
        if (!hasPreviouslySelectedId) {
            // If still not valid (e.g. no thermos in the list) use invalid value
            selectedOutsideThermometerId = -1;

            // Falls back to the first thermometer, e.g. stored id 7 with list [3, 5] gives 3. This
            // also stores it in outdoorThermometerId.
            if (thermometers != null && !thermometers.isEmpty()) {
                // Else select the 1st device as outside device
                // but only when we ave selected thermometers
                selectedOutsideThermometerId = thermometers.get(0).getDeviceId();
                outdoorThermometerId = selectedOutsideThermometerId;
            }
        }

        String summary = "";

        // Show field when default
        if (selectedOutsideThermometerId < 0) {
            // Any negative id, including the -1 fallback, shows the not-set text.
            summary = getString(R.string.sw_not_set_thermometer);
        } else {
            // Show identifier
            Device selectedThermometer = findThermometerById(selectedOutsideThermometerId);
            summary = selectedThermometer.getName();
        }

        // Entries and entry values are set together so that each row's name matches its id.
        pref.setSummary(summary);
        pref.setEntries(outsideThermometerNames);
        pref.setEntryValues(outsideThermometerIds);

        // Search for index in list
        for (int i = 0; i < thermometers.size(); i++) {
            // Mark as selected
            Log.d(TAG, thermometers.get(i).getDeviceId() + " " + selectedOutsideThermometerId);
            // No break, so if an id occurred twice the last matching row would be selected.
            if (thermometers.get(i).getDeviceId() == selectedOutsideThermometerId) {
                // Sets the new index
                pref.setValueIndex(i);
            }
        }
    }

    // converts a list of devices to a list of device ids
    private static ArrayList<Integer> toThermometerIds(List<Device> devices) {
        // Keeps the order of the devices, which the outdoor preference relies on to pair ids with
        // names.
        ArrayList<Integer> thermometerIds = new ArrayList<Integer>();

        for (Device device : devices) {
            thermometerIds.add(device.getDeviceId());
        }

        return thermometerIds;
    }

    // Enables save once the menu is rebuilt
    void markDirty() {
        // Rebuilding the menu re-runs onCreateOptionsMenu, which reads dirty to enable the save
        // item.
        dirty = true;
        getActivity().supportInvalidateOptionsMenu();
    }

    void setOutdoorThermometerId(Integer outdoorThermometerId) {
        this.outdoorThermometerId = outdoorThermometerId;
    }

    /**
     * Filters the application's device list down to thermometers, keeping its order.
     */
    static ArrayList<Device> loadThermometers() {
        ArrayList<Device> thermometers = new ArrayList<Device>();

        for (Device device : DaldeVioApplication.getInstance().getDevices()) {
            if (device.getType() == DeviceType.Thermometer) {
                thermometers.add(device);
            }
        }

        return thermometers;
    }

    /**
     * Returns the fragment's own list rather than a copy.
     */
    public final ArrayList<Device> getThermometers() {
        return thermometers;
    }

    // Returns thermometer based on the deviceId
    Device findThermometerById(int deviceId) {
        // Linear scan that returns the first device with the id, or null when there is none.
        Device result = null;

        for (Device device : thermometers) {
            if (device.getDeviceId() == deviceId) {
                result = device;
                break;
            }
        }

        return result;
    }

    // Show/set location
    void showLocation(String s) {
        Preference p = findPreference("sharedWeatherLocation");
        // Uri.decode turns percent-encoded text into plain text, e.g. "Den%20Haag" is shown as
        // "Den Haag".
        p.setSummary(Uri.decode(s));
    }

    // Looks up the locations for the given position in the background
    void lookupLocation(Location location) {
        // The lookup runs in NearbyStationsTask rather than on the calling thread.
        new NearbyStationsTask(this, location).execute(new Void[0]);
    }

    // Lets the user pick one of the found locations
    void showLocationChoiceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.prefs_sw_location);

        // One label per candidate location, at the same position, so the tapped index can be
        // looked up in geoLocs.
        String[] locationNames = new String[geoLocs.size()];

        for (int i = 0; i < geoLocs.size(); i++) {
            String asciiName = geoLocs.get(i).getAsciiName();

            // Falls back to the full name when there is no ASCII name.
            if (asciiName == null) {
                asciiName = geoLocs.get(i).getName();
            }

            locationNames[i] = asciiName;
        }

        builder.setNegativeButton(R.string.dialog_cancel, new CancelClickListener(this));
        // indexOf gives -1 when the current location is not one of the candidates, and then no row
        // is shown as checked.
        builder.setSingleChoiceItems(locationNames, geoLocs.indexOf(geoLoc), new LocationChoiceClickListener(this));

        locationDialog = builder.create();
        locationDialog.show();
    }

    // Show/set server name
    void setStationName(String name) {
        EditTextPreference pref = (EditTextPreference) findPreference("sharedWeatherName");

        // Max length limit
        InputFilter[] editFilters = new InputFilter[1];
        // Limits what the user can type into the name field to 12 characters; the name passed in
        // here is not shortened.
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(12);
        editFilters[0] = lengthFilter;

        // setFilters replaces any earlier filters, so calling this again does not stack length
        // limits.
        pref.getEditText().setFilters(editFilters);

        pref.setSummary(name);
        // Both the summary and the edit text get the name, so the field opens with the current
        // value.
        pref.setText(name);
    }

    // Show/set shared state
    void setSharedChecked(boolean checked) {
        final CheckBoxPreference checkBoxPreference = (CheckBoxPreference) findPreference("sharedWeatherSwitch");
        checkBoxPreference.setChecked(checked);
    }

    /**
     * Example: ids [3, 42] become ["3", "42"].
     */
    private static String[] toStrings(ArrayList<Integer> selectedIds) {
        String[] result = new String[selectedIds.size()];

        for (int i = 0; i < selectedIds.size(); i++) {
            result[i] = selectedIds.get(i).toString();
        }

        return result;
    }

    // Appends the line to the text, separated by a line break
    private static String appendLine(String text, String line) {
        // Also adds the break when text is empty, e.g. appendLine("", "A") gives "\nA", so each
        // message starts with a break.
        String withBreak = text + "\n";
        return withBreak + line;
    }

    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.save_menu, menu);

        MenuItem item = menu.findItem(R.id.menu_save);
        // This method runs again after each supportInvalidateOptionsMenu, so the item follows the
        // current dirty flag.
        item.setEnabled(dirty);

        if (saveTitle != null) {
            item.setTitle(saveTitle);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case R.id.menu_save:

                // Each failing check below adds its own line, so one dialog lists every problem;
                // for example, no name and no location give two lines.
                String errorMessage = "";

                boolean enabled = true;

                // Find all disabled options

                // Require Thermometers
                if (thermometerPreference.getSelectedIds().isEmpty() || thermometerPreference.getSelectedIds() == null) {
                    enabled = false;
                    errorMessage = appendLine(errorMessage,
                        getSherlockActivity().getString(R.string.you_have_not_selected_any_thermometers_to_share));
                }

                // Require outdoor thermo
                if (outdoorThermometerId < 0) {
                    enabled = false;
                    errorMessage = appendLine(errorMessage,
                        getSherlockActivity().getString(R.string.you_have_not_selected_an_outdoor_thermometer));
                }

                // Require outdoor to be in thermometers
                if (!thermometerPreference.getSelectedIds().contains(outdoorThermometerId)) {
                    enabled = false;
                    errorMessage = appendLine(errorMessage, getSherlockActivity().getString(R.string.your_outdoor_thermometer_not_shared));
                }

                // Check name
                if (stationName == null) {
                    enabled = false;
                    errorMessage = appendLine(errorMessage,
                        getSherlockActivity().getString(R.string.you_have_not_specified_a_weatherstation_name));
                } else
                    if (stationName.equals("")) {
                        enabled = false;
                        errorMessage = appendLine(errorMessage,
                            getSherlockActivity().getString(R.string.you_have_not_specified_a_weatherstation_name));
                    }

                // Require geoloc
                if (geoLoc == null) {
                    enabled = false;
                    errorMessage = appendLine(errorMessage, getSherlockActivity().getString(R.string.you_have_not_specified_your_location));
                }

                PendingSetting pendingSetting = new PendingSetting(this, enabled, errorMessage);

                if (pendingSetting.enabled) {
                    saveTitle = getString(R.string.saving) + "...";
                    // Clearing dirty disables the save item once the menu is rebuilt, so the save
                    // cannot be started twice while the "Saving..." title is shown.
                    dirty = false;

                    getActivity().supportInvalidateOptionsMenu();

                    Log.d(TAG, "GeoLoc: " + geoLoc.toString());

                    // Only reached after the check above has confirmed that geoLoc is not null, so
                    // the log line before it can read geoLoc.
                    new SaveStationTask(this).execute();
                } else {

                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                    dialogBuilder.setMessage(pendingSetting.value);
                    // Not cancelable, so the user must press OK, whose listener does nothing; the
                    // alert closes because a button was pressed.
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.setPositiveButton(android.R.string.ok, new OkClickListener(this));

                    AlertDialog dialog = dialogBuilder.create();
                    dialog.show();
                }

                result = super.onOptionsItemSelected(item);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public final boolean onAction(final MenuAction action, final Object options) {
        // Reports every menu action as not handled.
        return false;
    }

    /**
     * Requires geoLoc to be set; the same holds for the other location getters.
     */
    public final double getLatitude() {
        return geoLoc.getLat();
    }

    public final double getLongitude() {
        return geoLoc.getLng();
    }

    /**
     * Prefers the ASCII name and falls back to the full name when the ASCII name is null or empty.
     */
    public final String getCityName() {
        String result = geoLoc.getAsciiName();

        if (result == null) {
            result = geoLoc.getName();
        } else
            if (result.equals("")) {
                result = geoLoc.getName();
            }

        return result;
    }

    public final String getCountryCode() {
        return geoLoc.getCountryCode();
    }

    static boolean isValidValue(final String string) {
        // Treats the literal text "null" like a real null, e.g. isValidValue("null") is false and
        // isValidValue("52.1") is true.
        return string != null && !string.equals("null");
    }

    @Override
    public final void onSaveInstanceState(final Bundle savedInstanceState) {
        // The keys written here are the ones onActivityCreated reads back when the screen is
        // recreated.
        savedInstanceState.putString("nl.daldevio.android.sharedweather_preferences_stationname", stationName);
        savedInstanceState.putBoolean("nl.daldevio.android.sharedweather_preferences_isshared", isShared);

        // Ids are stored
        if (thermometerPreference != null) {
            savedInstanceState.putIntegerArrayList("nl.daldevio.android.sharedweather_preferences_selected_thermometers",
                (ArrayList<Integer>) thermometerPreference.getSelectedIds());
        }

        savedInstanceState.putInt("nl.daldevio.android.sharedweather_preferences_outdoorthermometer", outdoorThermometerId);

        // No location yet (e.g. still loading or never set)
        if (geoLoc != null) {
            savedInstanceState.putDouble("nl.daldevio.android.sharedweather_preferences_lat", geoLoc.getLat());
            savedInstanceState.putDouble("nl.daldevio.android.sharedweather_preferences_lng", geoLoc.getLng());
            // Stores the ASCII name, or the full name when that is missing, and restores it into
            // the ASCII name field.
            savedInstanceState.putString("nl.daldevio.android.sharedweather_preferences_cityname", getCityName());
            savedInstanceState.putString("nl.daldevio.android.sharedweather_preferences_countrycode", geoLoc.getCountryCode());
        }

        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public final void onStop() {
        // A dialog still showing when the activity goes away would leak its window, so it is
        // dismissed first.
        if (locationDialog != null && locationDialog.isShowing()) {
            locationDialog.dismiss();
        }

        // Stops location updates when a listener was registered, so no more updates arrive once
        // the screen is stopped.
        if (locationListener != null) {
            final LocationManager locationManager = (LocationManager) DaldeVioApplication.getInstance().getSystemService(
                Context.LOCATION_SERVICE);
            locationManager.removeUpdates(locationListener);
        }

        // Zero title and message make showProgressDialog dismiss any open progress dialog.
        showProgressDialog(0, 0, false);
        super.onStop();
    }

    /**
     * Always shows a dialog that the user cannot cancel.
     */
    protected final void showProgress(final int title, final int message) {
        showProgressDialog(title, message, false);
    }

    protected final void showProgressDialog(final int title, final int message, final boolean cancelable) {
        // A zero title or message resource means hide: the open dialog is dismissed and dropped,
        // and the next call builds a new one for the current activity.
        if (title != 0 && message != 0) {
            if (progressDialog == null) {
                // Created once and reused for later calls, which only change its texts and whether
                // it can be cancelled.
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setCancelable(false);
            }

            progressDialog.setCancelable(cancelable);
            progressDialog.setTitle(title);
            progressDialog.setMessage(getActivity().getString(message));
            progressDialog.show();
        } else if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
