/*
 * Lets the user create a scene by name. The name preference's NameChangeListener copies each edit
 * into the parcel, and saving is allowed only once that name is non-empty. createSaveTask then
 * sends a SceneCreateCommand with it. When the created device comes back through addDevice, its id
 * is kept as the parcel's level, the device joins the app's lists, a status broadcast is sent and
 * the device editor opens. The parcel survives recreation as a byte array, and a restored level
 * other than -1 reopens the editor for that id.
 */
package nl.daldevio.android.device.scene;

import android.content.Intent;
import android.os.Bundle;

import nl.daldevio.android.BaseActivity;
import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.device.BaseListFragment;
import nl.daldevio.android.device.DeviceNavigator;
import nl.daldevio.android.device.DeviceParcel;
import nl.daldevio.android.preference.FilteredEditTextPreference;
import nl.daldevio.android.task.device.probe.ProbeTask;
import nl.daldevio.api.request.device.scene.SceneCreateCommand;
import nl.daldevio.device.SceneDevice;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

public final class AddSceneFragment extends BaseListFragment  {
	
	/**
	 * Application singleton that supplies the connection, the device collections and the broadcast
	 * channel.
	 */
	private DaldeVioApplication app = DaldeVioApplication.getInstance();

	private FilteredEditTextPreference namePreference = null;

	/**
	 * Package-visible so NameChangeListener can write the name; after a successful save its level
	 * also holds the new device's id.
	 */
	DeviceParcel parcel = new DeviceParcel();

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// State is read from the byte array under "nl.daldevio.state.bytes", the key written in
		// onSaveInstanceState; if parsing gives null, the fresh parcel stays.
		if( savedInstanceState != null ) {
			DeviceParcel newParcel = (DeviceParcel) DeviceParcel.parseParcelable(savedInstanceState.getByteArray("nl.daldevio.state.bytes"));
			if( newParcel != null ) {
				parcel = newParcel;
				// A level other than -1 is only set by addDevice, so the editor is opened for a
				// SceneDevice carrying just that id.
				if( parcel.getLevel() != -1 ) {
					SceneDevice scene = new SceneDevice();
					scene.setDeviceId(parcel.getLevel());
					DeviceNavigator.openEditor(getSherlockActivity(), scene, null);
					// When hosted by something other than BaseActivity, the host is finished so
					// the editor replaces this screen instead of stacking on it.
					if( !(getActivity() instanceof BaseActivity) ) {
						getActivity().finish();
					}
				}
				updateViews();
			}
		}
	}
	
	@Override
	protected final void initViews() {
		addPreferencesFromResource(R.xml.scene_add_prefs);
		namePreference = (FilteredEditTextPreference) findPreference("name");
		// Name edits flow through the listener into the parcel rather than being read back from
		// the preference.
		namePreference.setOnPreferenceChangeListener(new NameChangeListener(this));
		// The shared preference layout may contain a camera entry, which this screen drops; the
		// null check keeps this working when it is absent.
		if( findPreference("camera") != null ) {
			getPreferenceScreen().removePreference(findPreference("camera"));
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle savedState) {
		super.onSaveInstanceState(savedState);
		savedState.putByteArray("nl.daldevio.state.bytes", parcel.toByteArray());
	}
	
	@Override
	protected final boolean isSaveEnabled() {
		// An empty name disables saving, so a scene is never created without a name.
		return parcel.getName().length() != 0;
	}

	final void updateViews() {
		namePreference.setText(parcel.getName());
		namePreference.setSummary(parcel.getName());
		
		// Called after each name change so the menu can follow the new value of isSaveEnabled.
		refreshMenu();
	}

	@Override
	protected final void addDevice(Device device) {
		// The id is stored first so that, if the fragment is recreated, onActivityCreated can
		// reopen the editor for the same device.
		parcel.setLevel(device.getDeviceId());
		app.getDevices().add(device);
		// The cached device list is invalidated before the broadcast so listeners that reload see
		// the new device.
		app.getDeviceList().invalidate();
		app.sendBroadcast(new Intent("nl.daldevio.android.STATUS_UPDATED"));
	
		DeviceNavigator.openEditor(getSherlockActivity(), device, getArguments());
	}

	@Override
	protected final ProbeTask createSaveTask() {
		return new ProbeTask(this, new SceneCreateCommand(app.getConnection(), parcel.getName()));
	}

	@Override
	protected final String getProgressTitle() {
		return getString(R.string.pref_scene_adding_title);
	}
	@Override
	protected final String getProgressMessage() {
		return getString(R.string.pref_scene_adding_message);
	}

	@Override
	protected final String getSuccessMessage() {
		return getString(R.string.pref_scene_adding_success);
	}

	@Override
	protected final int getIconResource() {
		return R.drawable.ic_list_scene;
	}

	@Override
	protected final int getTitleResource() {
		return R.string.pref_add_scene;
	}

}
