/*
 * Lets the user pick a device for a scene, or shows a fixed one when editing, and choose what
 * happens to that device when the scene turns on and off. Arguments are read in onCreate, and the
 * preference tree is built in onActivityCreated. The listener classes write into the shared
 * sceneSwitch and deviceType fields and then call refreshPreferences. That method derives both
 * list selections, their summaries and the dim-level seek bars from the working switch.
 */
package nl.daldevio.android.device.scene;

import android.os.Bundle;
import android.view.View;

import com.WazaBe.HoloEverywhere.preference.ListPreference;
import com.WazaBe.HoloEverywhere.preference.PreferenceCategory;
import com.WazaBe.HoloEverywhere.preference.PreferenceFragment;

import nl.daldevio.android.device.sensor.SceneSwitchParcel;
import nl.daldevio.android.preference.SeekBarPreference;
import nl.daldevio.device.DeviceType;
import nl.daldevio.weather.R;

/**
 * Add or edit a device for a scene, when adding a device no device parameter needs to be set, when
 * editing a device send an arguments bundle with the following parameters
 * <ul>
 *  <li>nl.daldevio.scene.SceneSwitch (SceneSwitchParcel)</li>
 *  <li>nl.daldevio.scene.DeviceName (String)</li>
 *  <li>nl.daldevio.scene.DeviceType (DeviceType)</li>
 * </ul>
 * 
 * When done is pressed the fragment sets OK as the activity result with the following
 * parameters:
 * <ul>
 *  <li>nl.daldevio.scene.EditSceneSwitch (SceneSwitchParcel) with the original edit object passed in</li>
 *  <li>nl.daldevio.scene.SceneSwitch (SceneSwitchParcel) with the modified object</li>
 * </ul>
 */
public final class SceneSwitchPreferenceFragment extends PreferenceFragment {
	/**
	 * Copy of the switch as it was passed in, returned next to the edited one; stays null when
	 * adding.
	 */
	SceneSwitchParcel editedSceneSwitch;
	/**
	 * Working copy the listeners change; starts with no device and -1 for both statuses.
	 */
	SceneSwitchParcel sceneSwitch = new SceneSwitchParcel();
	private boolean editing = false;
	/**
	 * Chooses the Somfy or the on/off vocabulary. It comes from the arguments when editing, and
	 * from the picked device in refreshPreferences when adding.
	 */
	DeviceType deviceType = DeviceType.Switch;
	private String deviceName = null;
	
	private ListPreference onActionPreference;
	private ListPreference offActionPreference;
	private SeekBarPreference onDimLevelPreference;
	private SeekBarPreference offDimLevelPreference;
	/**
	 * Only set when adding; while editing it stays null, which refreshPreferences uses to skip
	 * updating it.
	 */
	private SceneDevicePickerPreference devicePicker;
	
	private PreferenceCategory onCategory;
	private PreferenceCategory offCategory;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Finding the switch in the arguments is what puts the fragment into edit mode.
		if (getArguments() != null && getArguments().containsKey("nl.daldevio.scene.SceneSwitch")) {
			sceneSwitch = getArguments().getParcelable("nl.daldevio.scene.SceneSwitch");
			// A copy, so the original stays as it was while the working copy is edited.
			editedSceneSwitch = SceneSwitchParcel.fromStatus(sceneSwitch.toStatus());
			deviceName = getArguments().getString("nl.daldevio.scene.DeviceName");
			// A missing type leaves deviceType null, which every check below treats as a
			// non-Somfy, non-dimmer device.
			deviceType = (DeviceType) getArguments().getSerializable("nl.daldevio.scene.DeviceType");
			editing = true;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The done button belongs to the hosting activity's layout, so it is looked up through
		// getActivity().
		getActivity().findViewById(R.id.done).setVisibility(View.VISIBLE);
		getActivity().findViewById(R.id.done).setOnClickListener(new SceneDoneClickListener(this));
		getActivity().setTitle(editing 
				? getString(R.string.edit_device_in_scene) : getString(R.string.add_device_to_scene));
		
		// Must run before the findPreference calls below, which would otherwise return null.
		addPreferencesFromResource(R.xml.gpsw_behavior_prefs);
		
		onCategory = (PreferenceCategory) findPreference("on");
		offCategory = (PreferenceCategory) findPreference("off");
		
		// Only one of the two switch preferences stays: the editable picker when adding, or the
		// read-only entry whose summary is the device name when editing.
		if (! editing) {
			devicePicker = (SceneDevicePickerPreference) findPreference("switch");
			devicePicker.setOnPreferenceChangeListener(new DevicePickerChangeListener(this));
			getPreferenceScreen().removePreference(findPreference("switch_ro"));
		} else {
			findPreference("switch_ro").setSummary(deviceName);
			getPreferenceScreen().removePreference(findPreference("switch"));
		}
		
		onActionPreference = (ListPreference) findPreference("on_action");
		onActionPreference.setOnPreferenceChangeListener(new OnActionChangeListener(this));
		
		offActionPreference = (ListPreference) findPreference("off_action");
		offActionPreference.setOnPreferenceChangeListener(new OffActionChangeListener(this));
		
		// Runs only after both list preferences are assigned, because refreshPreferences
		// dereferences them.
		refreshPreferences();
		
		// Open the device picker right away when adding a new device
		if (! editing) { getPreferenceScreen().onItemClick(null, null, devicePicker.getOrder(), 0); }
	}
	
	/**
	 * The picked device, if any, first updates the picker and deviceType, so the entries chosen
	 * below match the new device's type.
	 */
	final void refreshPreferences() {
		if (sceneSwitch.getDevice() != null && devicePicker != null) {
			devicePicker.setDevice(sceneSwitch.getDevice());
			deviceType = sceneSwitch.getDevice().getType();
		}
		
		// Entries and labels come from the same array, so each summary is the label at the index
		// whose value is selected.
		String[] onOffLabels = null;
		if (deviceType == DeviceType.Somfy) {
			onActionPreference.setEntries(R.array.gpsf_behavior);
			onActionPreference.setEntryValues(R.array.gpsf_behavior_values);
			offActionPreference.setEntries(R.array.gpsf_behavior);
			offActionPreference.setEntryValues(R.array.gpsf_behavior_values);
			onOffLabels = getResources().getStringArray(R.array.gpsf_behavior);
		} else {
			onActionPreference.setEntries(R.array.gpsw_behavior);
			onActionPreference.setEntryValues(R.array.gpsw_behavior_values);
			offActionPreference.setEntries(R.array.gpsw_behavior);
			offActionPreference.setEntryValues(R.array.gpsw_behavior_values);
			onOffLabels = getResources().getStringArray(R.array.gpsw_behavior);
		}
		
		// Example: a Somfy on status of 0 maps to index 2, so the third entry is selected and its
		// label becomes the summary.
		int idx = toEntryIndex(sceneSwitch.getOnStatus());
		onActionPreference.setValueIndex(idx);
		onActionPreference.setSummary(onOffLabels[idx]);
		
		idx = toEntryIndex(sceneSwitch.getOffStatus());
		offActionPreference.setValueIndex(idx);
		offActionPreference.setSummary(onOffLabels[idx]);
		
		// A dim-level seek bar exists only for a dimmer with a positive on status. Example: a
		// dimmer with on status 40 gets a bar starting at 40; choosing off sets the status to 0,
		// and the next refresh removes the bar. The null checks keep at most one bar per category
		// across repeated refreshes.
		if (onDimLevelPreference != null
				&& !(deviceType == DeviceType.Dimmer && sceneSwitch.getOnStatus() > 0)) {
			onCategory.removePreference(onDimLevelPreference);
			onDimLevelPreference = null;
		} else if (onDimLevelPreference == null && deviceType == DeviceType.Dimmer 
				&& sceneSwitch.getOnStatus() > 0) {
			onDimLevelPreference = new SeekBarPreference(getActivity(), null);
			onDimLevelPreference.setTitle(R.string.dim_level);
			onDimLevelPreference.setDialogTitle(R.string.dim_level);
			onDimLevelPreference.setKey("on_dimlevel");
			// Not persisted, because its value lives in sceneSwitch and not in shared preferences.
			onDimLevelPreference.setPersistent(false);
			onDimLevelPreference.setValue(sceneSwitch.getOnStatus());
			onDimLevelPreference.setOnPreferenceChangeListener(new OnDimLevelChangeListener(this));
			onCategory.addPreference(onDimLevelPreference);
		}
		
		// The same rule applies to the off side, driven by the off status.
		if (offDimLevelPreference != null
				&& ! (deviceType == DeviceType.Dimmer && sceneSwitch.getOffStatus() > 0)) {
			offCategory.removePreference(offDimLevelPreference);
			offDimLevelPreference = null;
		} else if (offDimLevelPreference == null && deviceType == DeviceType.Dimmer 
				&& sceneSwitch.getOffStatus() > 0) {
			offDimLevelPreference = new SeekBarPreference(getActivity(), null);
			offDimLevelPreference.setTitle(R.string.dim_level);
			offDimLevelPreference.setDialogTitle(R.string.dim_level);
			offDimLevelPreference.setKey("off_dimlevel");
			offDimLevelPreference.setPersistent(false);
			offDimLevelPreference.setValue(sceneSwitch.getOffStatus());
			offDimLevelPreference.setOnPreferenceChangeListener(new OffDimLevelChangeListener(this));
			offCategory.addPreference(offDimLevelPreference);
		}
	}
	
	// Maps a stored status value to the index of the matching list entry
	private int toEntryIndex(int actionValue) {
		// The default of 1 covers Somfy status 2 and status 0 for other types.
		int idx = 1;
		
		// Somfy: 1 maps to 0, 2 to 1, 0 to 2, and anything else, such as -1, to 3.
		if (deviceType == DeviceType.Somfy) {
			if (actionValue != 2) {
				if (actionValue == 1) {
					idx = 0;
				} else if (actionValue == 0) {
					idx = 2;
				} else {
					idx = 3;
				}
			}
		} else {
			// Other types: any positive value, including a dim level such as 40, maps to 0, 0 maps
			// to 1, and a negative value maps to 2.
			if (actionValue > 0) {
				idx = 0;
			} else if ((actionValue != 0)) {
				idx = 2;
			}
		}
		return idx;
	}
	
}
