/*
 * Edits a scene: it lists the switches the scene controls, lets the user pick the scene's camera,
 * and overrides the parent switch editor's code and timer hooks. Each change is sent as its own
 * scene command inside a new ConfigTask, and each reply comes back through onComplete, which
 * routes it by command class. A fetch reply fills the switch rows and is followed by a status
 * request. Switch adds, edits and removals end by fetching the list again, and a camera reply
 * rebuilds the camera category. Request codes 10 and 11 are handled here, and any other activity
 * result goes to the parent.
 */
package nl.daldevio.android.device.scene;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.WazaBe.HoloEverywhere.preference.ListPreference;
import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.PreferenceCategory;

import java.util.List;

import nl.daldevio.android.actionmode.MenuAction;
import nl.daldevio.android.actionmode.MenuActionListener;
import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.code.CodeSelectionActivity;
import nl.daldevio.android.device.DetailsNavigator;
import nl.daldevio.android.device.DeviceNavigator;
import nl.daldevio.android.device.DeviceParcel;
import nl.daldevio.android.device.camera.CameraListPreference;
import nl.daldevio.android.device.sensor.SceneSwitchParcel;
import nl.daldevio.android.device.sensor.SensorDeviceFactory;
import nl.daldevio.android.device.switchedit.SwitchEditFragment;
import nl.daldevio.android.task.Result;
import nl.daldevio.android.task.device.request.ConfigTask;
import nl.daldevio.android.task.device.pair.PairTask;
import nl.daldevio.android.preference.LoadingPreference;
import nl.daldevio.api.request.device.DeviceRequest;
import nl.daldevio.api.request.device.scene.SceneActionCommand;
import nl.daldevio.api.request.device.scene.SceneAddCommand;
import nl.daldevio.api.request.device.scene.SceneBaseCommand;
import nl.daldevio.api.request.device.scene.SceneBaseObjectCommand;
import nl.daldevio.api.request.device.scene.SceneBasicCommand;
import nl.daldevio.api.request.device.scene.SceneCameraCommand;
import nl.daldevio.api.request.device.scene.SceneEditCommand;
import nl.daldevio.api.request.device.scene.SceneFetchCommand;
import nl.daldevio.api.request.device.scene.SceneListCommand;
import nl.daldevio.api.request.device.scene.SceneNamedCommand;
import nl.daldevio.api.request.device.scene.SceneObjectCommand;
import nl.daldevio.api.request.device.scene.SceneObjectUpdateCommand;
import nl.daldevio.api.request.device.scene.SceneRemoveCommand;
import nl.daldevio.api.request.device.scene.SceneStringCommand;
import nl.daldevio.device.DeviceState;
import nl.daldevio.device.DeviceType;
import nl.daldevio.device.ScheduledAction;
import nl.daldevio.device.SceneDevice;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

public final class SceneEditFragment extends SwitchEditFragment implements MenuActionListener {

	/**
	 * Request code for adding a switch. This code and editRequestCode must differ from 0 and 1,
	 * which startCodeSelection and startCodeEdit use and onActivityResult passes to the parent.
	 */
	protected final int addRequestCode = 10;
	protected final int editRequestCode = 11;
	/**
	 * Each request method overwrites this, so it refers only to the task started last.
	 */
	private ConfigTask sceneTask;
	/**
	 * Switch states from the latest successful fetch, replaced as a whole on each reload.
	 */
	private List<DeviceState> switches;
	/**
	 * Looked up once when the fragment is built; every command takes its connection.
	 */
	private DaldeVioApplication application = DaldeVioApplication.getInstance();

	@Override
	protected void setupContent() {
		addPreferencesFromResource(R.xml.scene_edit_prefs);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Order: the switch category gets its placeholder, the fetch starts, and the camera
		// category is built; the fetch reply later replaces the placeholder with rows.
		super.onActivityCreated(savedInstanceState);

		showTimersLoading();
		refreshName();
		showTimers();
	}
	
	@Override
	protected void fetchStatus() {
		// Called at the end of onSwitchesLoaded, so a status request follows each completed switch
		// list load.
		sceneTask = new ConfigTask(this, new SceneBaseCommand(application.getConnection(), (SceneDevice) this.getDevice()));
		sceneTask.execute();
	}
	
	@Override
	protected void fetchCodes() {
		sceneTask = new ConfigTask(this, new SceneBasicCommand(application.getConnection(), (SceneDevice) this.getDevice()));
		sceneTask.execute();
	}	

	private void refreshName() {
		// onComplete passes this command's reply to onSwitchesLoaded, which rebuilds the switch
		// rows.
		sceneTask = new ConfigTask(this, new SceneFetchCommand(application.getConnection(), (SceneDevice) this.getDevice()));
		sceneTask.execute();
	}
	
	private void showTimersLoading() {
		Preference pref = null;
		// This local is the switches preference category, not the field of the same name.
		PreferenceCategory switches = (PreferenceCategory) this.findPreference("switches");
		// Clears every row, the add entry included, and disables the category while the list is
		// pending.
		switches.removeAll();
		switches.setEnabled(false);
		
		pref = new LoadingPreference(this.getActivity());
		pref.setTitle(R.string.loading_switches_);
		// This key lets onSwitchesLoaded and the activity-result paths find the placeholder.
		pref.setKey("switches_loading");
			
		switches.addPreference(pref);
	}
	
	
	@Override
	protected void onParcelChanged(DeviceParcel selectedDevice) {
		SceneDevice scene = (SceneDevice) this.getDevice();
		
		// Integer.MIN_VALUE means the scene has no id set and becomes mode -1; any other id is
		// copied unchanged.
		if (scene.getSceneId() == Integer.MIN_VALUE) {
			selectedDevice.setMode(-1); 
		} else {
			selectedDevice.setMode(scene.getSceneId());
		}
		
	}
	
	@SuppressLint("UseSparseArrays")
	private void showTimers() {
		// Despite the local's name this is the camera category; each call empties it and adds back
		// one list preference, and this happens again after every camera reply.
		PreferenceCategory switches = (PreferenceCategory) this.findPreference("camera");
		switches.removeAll();
		
		// prepare the list of all entries for the list preference
		ListPreference listPref = new CameraListPreference(this.getActivity(), getDeviceParcel());
		// The listener gets the category so it can swap the add entry for a loading row.
		listPref.setOnPreferenceChangeListener(new CameraChangeListener(this, switches));
		switches.addPreference(listPref);	
	}

	@Override
	public boolean onAction(MenuAction action, Object target) {
		boolean handled = true;
		// SwitchClickListener always sets a DeviceState as target, so the cast holds for dialogs
		// started there.
		DeviceState scene2 = (DeviceState) target;
		
		switch(action) {
		case Delete:
			removeSwitch(scene2);
			break;
			
		case Edit:
			Intent intent = new Intent(getActivity(), SceneSwitchSpecificationActivity.class);
			final Device switchDevice = SensorDeviceFactory.createDevice(scene2);
			
			// The switch goes in under SceneSwitch; the edit branch of onActivityResult later
			// reads both SceneSwitch and EditSceneSwitch from the result.
			intent.putExtra("nl.daldevio.scene.SceneSwitch", SceneSwitchParcel.fromStatus(scene2));
			intent.putExtra("nl.daldevio.scene.DeviceName", switchDevice.getName());
			intent.putExtra("nl.daldevio.scene.DeviceType", switchDevice.getType());
			startActivityForResult(intent, editRequestCode);
			
			break;
		
		// Other actions return false so the caller can handle them.
		default: handled = false;
		}
		
		return handled;

	}	
	
	protected void addSwitch() {
		// Unlike the Edit action, no switch is passed, so the screen starts without one.
		finishActionMode();
		
		Intent intent = new Intent(getActivity(), SceneSwitchSpecificationActivity.class);
		startActivityForResult(intent, addRequestCode);
	}
	
	@Override
	protected void startCodeSelection() {
		finishActionMode();

		Intent intent = new Intent(getActivity(), CodeSelectionActivity.class);
		// Code generation is turned off for scenes; request code 0 is answered by the parent's
		// onActivityResult.
		intent.putExtra("nl.daldevio.codes.AllowGenerateCode", false);
		intent.putExtra("nl.daldevio.codes.DeviceType", DeviceType.Scene);
		startActivityForResult(intent, 0);
	}

	@Override
	protected void startCodeEdit(String name) {
		finishActionMode();

		Intent intent = new Intent(getActivity(), CodeSelectionActivity.class);
		intent.putExtra("nl.daldevio.codes.Code", name);
		intent.putExtra("nl.daldevio.codes.IsEditRequest", true);
		intent.putExtra("nl.daldevio.codes.AllowGenerateCode", false);
		intent.putExtra("nl.daldevio.codes.DeviceType", DeviceType.Scene);		
		startActivityForResult(intent, 1);
	}
	
	@Override
	protected void showCodesLoading() {
		super.showCodesLoading();
		PreferenceCategory categoryCodes = getCodesCategory();
		categoryCodes.setSummary(R.string.add_a_code_to_the_scene_to);	
	}
	
	@Override
	protected PairTask createSaveTask() {
		// The name edited in the parcel is copied onto the device first, because the save command
		// is built from the device.
		this.getDevice().setName(getParcel().getName());
		return new PairTask(this, new SceneListCommand(application.getConnection(), (SceneDevice) this.getDevice()));
	}
	
	@Override
	protected void addCode(String code) {
		// Each code and timer hook sends one scene command through a new ConfigTask and returns at
		// once; the result arrives later in onComplete.
		sceneTask = new ConfigTask(this, new SceneActionCommand(application.getConnection(), (SceneDevice) this.getDevice(), code));
		sceneTask.execute();
	}

	@Override
	protected void editCode(String oldCode, String newCode) {
		sceneTask = new ConfigTask(this, new SceneNamedCommand(application.getConnection(), (SceneDevice) this.getDevice(), oldCode, newCode));
		sceneTask.execute();
	}	

	@Override
	protected void removeCode(String code) {
		sceneTask = new ConfigTask(this, new SceneStringCommand(application.getConnection(), (SceneDevice) this.getDevice(), code));
		sceneTask.execute();
	}
	
	@Override
	protected void addTimer(ScheduledAction newScheduledAction) {
		sceneTask = new ConfigTask(this, new SceneObjectCommand(application.getConnection(), (SceneDevice) this.getDevice(), newScheduledAction));
		sceneTask.execute();
		
	}

	@Override
	protected void updateTimer(ScheduledAction scheduledAction) {
		sceneTask = new ConfigTask(this, new SceneObjectUpdateCommand(application.getConnection(), (SceneDevice) this.getDevice(), scheduledAction));
		sceneTask.execute();
	}	
	
	@Override
	protected void removeTimer(ScheduledAction action) {
		sceneTask = new ConfigTask(this, new SceneBaseObjectCommand(application.getConnection(), (SceneDevice) this.getDevice(), action));
		sceneTask.execute();
	}
	
	protected void formatDuration(int cameraId) {
		// Sends the chosen camera id; onComplete stores it as the scene id only when the reply is
		// not an IOException.
		sceneTask = new ConfigTask(this, new SceneCameraCommand(application.getConnection(), (SceneDevice) this.getDevice(), cameraId));
		sceneTask.execute();
	}	

	private void removeSwitch(DeviceState scheduledAction) {
		// Used by the Delete action and by an edit that returns no switch; the reply triggers a
		// new fetch.
		sceneTask = new ConfigTask(this, new SceneRemoveCommand(application.getConnection(), (SceneDevice) this.getDevice(), scheduledAction));
		sceneTask.execute();
	}

	private void onSwitchesLoaded(SceneFetchCommand fetchCommand, Result result) {
		// Only IOException counts as failure: a toast is shown and the screen goes back. Any other
		// result reads the list from the command.
		if (result == Result.IOException) {
			Toast.makeText(getActivity(), getString(R.string.failed_to_retrieve_list_of_switches), Toast.LENGTH_SHORT).show();
			DetailsNavigator.navigateBack(this);
			return;
		} else {
			this.switches = fetchCommand.getScenes();
		}
		
		PreferenceCategory switchesCategory = (PreferenceCategory) this.findPreference("switches");

		// showTimersLoading empties the category, old rows and add entry included, and its
		// placeholder is removed right after, leaving a clean category to rebuild.
		showTimersLoading();
		Preference loadingPref = findPreference("switches_loading");
		if (loadingPref != null) {
			switchesCategory.removePreference(loadingPref);
		}
		
		Preference pref = null;
		// Each switch becomes one row whose summary lists its on and off actions, one per line,
		// worded by switch kind.
		for (DeviceState status : switches) {
			pref = new Preference(this.getActivity());
			final Device switchDetails = SensorDeviceFactory.createDevice(status);
			pref.setIcon(DeviceNavigator.getIconResource(switchDetails));
			pref.setTitle(switchDetails.getName());
			pref.setOnPreferenceClickListener(new SwitchClickListener(this, status,
					switchDetails));
			String summary= "";
			// Blinds: 0 moves down, 1 moves up, 2 moves to favorite; any other value adds no line.
			if (status.isBlind()) {
				final int onValue = status.getOnAction();
				final int offValue = status.getOffAction();
				
				DaldeVioApplication app = DaldeVioApplication.getInstance();
				
				if (onValue == 0) {
					summary += app.getString(R.string.on_action, app.getString(R.string.moves_down)) + "\n";
				} else if (onValue == 1) {
					summary += app.getString(R.string.on_action, app.getString(R.string.moves_up)) + "\n";
				} else if (onValue == 2) {
					summary += app.getString(R.string.on_action, app.getString(R.string.moves_to_favorite)) + "\n";
				}			
				
				if (offValue == 0) {
					summary += app.getString(R.string.off_action, app.getString(R.string.moves_down)) + "\n";
				} else if (offValue == 1) {
					summary += app.getString(R.string.off_action, app.getString(R.string.moves_up)) + "\n";
				} else if (offValue == 2) {
					summary += app.getString(R.string.off_action, app.getString(R.string.moves_to_favorite)) + "\n";
				}			
			} else if (status.isDimmer()) {
				final int onValue = status.getOnAction();
				final int offValue = status.getOffAction();
				
				DaldeVioApplication app = DaldeVioApplication.getInstance();
				
				if (onValue == 0) {
					summary += app.getString(R.string.on_action, app.getString(R.string.switches_off)) + "\n";
				} else if (onValue > 0) {
					summary += app.getString(R.string.on_action, app.getString(R.string.dims_to_value, onValue)) + "\n";
				} 
				
				if (offValue == 0) {
					summary += app.getString(R.string.off_action, app.getString(R.string.switches_off)) + "\n";
				} else if (offValue > 0) {
					summary += app.getString(R.string.off_action, app.getString(R.string.dims_to_value, offValue)) + "\n";
				} 
			} else {
				final int onValue = status.getOnAction();
				final int offValue = status.getOffAction();
				
				DaldeVioApplication app = DaldeVioApplication.getInstance();
				
				if (onValue == 0) {
					summary += app.getString(R.string.on_action, app.getString(R.string.switches_off)) + "\n";
				} else if (onValue == 1) {
					summary += app.getString(R.string.on_action, app.getString(R.string.switches_on)) + "\n";
				}			
				
				if (offValue == 0) {
					summary += app.getString(R.string.off_action, app.getString(R.string.switches_off)) + "\n";
				} else if (offValue == 1) {
					summary += app.getString(R.string.off_action, app.getString(R.string.switches_on)) + "\n";
				}
			}
			
			// trim drops the trailing newline, and a switch with no recognised values gets an
			// empty summary.
			pref.setSummary(summary.trim());
			// Rows are built from the fetched list and are not written to stored preferences.
			pref.setPersistent(false);
			
			switchesCategory.addPreference(pref);
		}
		
		// Re-enables the category disabled by showTimersLoading, then appends the add entry after
		// all switch rows.
		switchesCategory.setEnabled(true);
		pref = new Preference(this.getActivity());
		pref.setIcon(R.drawable.ic_action_add);
		pref.setTitle(R.string.add_switch_or_somfy);
		pref.setKey("switches_add");
		pref.setOnPreferenceClickListener(new AddSwitchClickListener(this));
		switchesCategory.addPreference(pref);
		
		fetchStatus();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == addRequestCode) {
			PreferenceCategory switchesCategory = (PreferenceCategory) this.findPreference("switches");
			if (resultCode == Activity.RESULT_OK) {
				// Nothing is sent if the screen returned no switch. Otherwise the add command goes
				// out and the add entry is swapped for a loading row.
				final SceneSwitchParcel sceneSwitch = (SceneSwitchParcel) data.getParcelableExtra("nl.daldevio.scene.SceneSwitch");
				if (sceneSwitch != null) {
					final DeviceState status = sceneSwitch.toStatus();

					sceneTask = new ConfigTask(this, new SceneAddCommand(application.getConnection(), (SceneDevice) this.getDevice(), status));
					sceneTask.execute();

					Preference pref = new LoadingPreference(this.getActivity());
					pref.setTitle(R.string.adding_switch_);
					pref.setKey("switches_loading");
					switchesCategory.removePreference(this.findPreference("switches_add"));
					switchesCategory.addPreference(pref);
				}
			}
		}else if (requestCode == editRequestCode) {
			PreferenceCategory switchesCategory = (PreferenceCategory) this.findPreference("switches");
			if (resultCode == Activity.RESULT_OK) {
				final SceneSwitchParcel unmodifiedSceneSwitch = (SceneSwitchParcel) data.getParcelableExtra("nl.daldevio.scene.EditSceneSwitch");
				final SceneSwitchParcel sceneSwitch = (SceneSwitchParcel) data.getParcelableExtra("nl.daldevio.scene.SceneSwitch");
				
				// Three outcomes: a changed switch sends an edit, a missing switch removes the
				// original, and an unchanged switch sends nothing.
				if (sceneSwitch != null && !unmodifiedSceneSwitch.equals(sceneSwitch)) {
					final DeviceState status = sceneSwitch.toStatus();
					
					sceneTask = new ConfigTask(this, new SceneEditCommand(application.getConnection(), (SceneDevice) this.getDevice(), status));
					sceneTask.execute();
				} else if (sceneSwitch == null) {
					final DeviceState status = unmodifiedSceneSwitch.toStatus();
					
					removeSwitch(status);					
				}

				// The loading row replaces the add entry in all three outcomes.
				Preference pref = new LoadingPreference(this.getActivity());
				pref.setTitle(R.string.updating_switches_);
				pref.setKey("switches_loading");
				switchesCategory.removePreference(this.findPreference("switches_add"));
				switchesCategory.addPreference(pref);
			}	
			
		}else {
			// Covers request codes 0 and 1 from the code screens and any other code.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onComplete(DeviceRequest request, Result result) {
		// Replies that arrive while the fragment is not visible are dropped, including replies to
		// its own commands.
		if (!this.isVisible()){
			Log.d("SceneEdit", "Ignoring " + request.getClass().getSimpleName() + " response as we're not visible.");
			return;
		}

		if (request instanceof SceneFetchCommand) {
			onSwitchesLoaded((SceneFetchCommand) request, result);	
		} else if (request instanceof SceneAddCommand) {
			// For add, edit and remove, a failure shows a toast and resets the category to its
			// placeholder. In every case the list is fetched again, so the rows are rebuilt from a
			// fresh fetch.
			if (result == Result.IOException) {
				Toast.makeText(this.getActivity(), getString(R.string.failed_to_add_switch), Toast.LENGTH_SHORT).show();	
				showTimersLoading();
			}
			
			refreshName();
		} else if (request instanceof SceneEditCommand) {
			if (result == Result.IOException) {
				Toast.makeText(this.getActivity(), getString(R.string.failed_to_update_switch), Toast.LENGTH_SHORT).show();
				showTimersLoading();
			}
			
			refreshName();
			
		} else if (request instanceof SceneRemoveCommand) {
			if (result == Result.IOException) {
				Toast.makeText(this.getActivity(), getString(R.string.failed_to_remove_switch_from_scene), Toast.LENGTH_SHORT).show();	
				showTimersLoading();
			}
				
			refreshName();
		} else if (request instanceof SceneCameraCommand){
			SceneCameraCommand cameraCommand = (SceneCameraCommand) request;
			if (result == Result.IOException) {
				Toast.makeText(this.getActivity(), getString(R.string.failed_to_update_camera_), Toast.LENGTH_SHORT).show();
			} else {
				// Only an accepted camera becomes the scene id; the camera list is rebuilt from it.
				((SceneDevice) this.getDevice()).setSceneId(cameraCommand.getCamera());
			}
			// The parcel mode and camera category are refreshed after success and failure alike;
			// on failure they are rebuilt from the unchanged scene id.
			onParcelChanged(getDeviceParcel());
			showTimers();
		} else {
			super.onComplete(request, result);
		}
		

	}	
	


}
