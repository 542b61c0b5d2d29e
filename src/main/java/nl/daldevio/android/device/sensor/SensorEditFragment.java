/*
 * Abstract preference screen for editing a sensor's name, linked codes and linked camera. Pending
 * edits live in a DeviceParcel: the name, and in its mode the camera id or -1 for none. The parcel
 * is saved as bytes across recreation. onActivityCreated restores the parcel or seeds it from the
 * device, then starts loading the code list and builds the camera entry. Code add, edit and remove
 * go through CodeSelectionActivity, whose results each start a ConfigTask; every reply lands in
 * onComplete, which reloads the code list or rebuilds the camera entry. The name reaches the
 * device only through createSaveTask, and subclasses supply the sensor type, title and dialog
 * message.
 */
package nl.daldevio.android.device.sensor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.WazaBe.HoloEverywhere.preference.EditTextPreference;
import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.PreferenceCategory;

import java.util.List;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.code.CodeSelectionActivity;
import nl.daldevio.android.device.DeviceEditFragment;
import nl.daldevio.android.device.DeviceParcel;
import nl.daldevio.android.device.DetailsNavigator;
import nl.daldevio.android.device.camera.CameraListPreference;
import nl.daldevio.android.task.Result;
import nl.daldevio.android.task.device.request.ConfigTask;
import nl.daldevio.android.task.device.pair.PairTask;
import nl.daldevio.android.parcel.MarshallableParcelable;
import nl.daldevio.device.SensorDevice;
import nl.daldevio.device.DeviceType;
import nl.daldevio.device.SensorType;
import nl.daldevio.api.request.device.ActionCodeRequest;
import nl.daldevio.api.request.device.DeviceRequest;
import nl.daldevio.api.request.device.EventCodeRequest;
import nl.daldevio.api.request.device.GetCodesRequest;
import nl.daldevio.api.request.device.RemoteCodeRequest;
import nl.daldevio.api.request.device.sensor.SensorBaseCommand;
import nl.daldevio.api.request.device.sensor.SensorBasicCommand;
import nl.daldevio.api.request.device.sensor.SensorListCommand;
import nl.daldevio.api.request.device.sensor.SensorNamedCommand;
import nl.daldevio.api.request.device.sensor.SensorRemoveCameraCommand;
import nl.daldevio.api.request.device.sensor.SensorSetCameraCommand;
import nl.daldevio.api.request.device.sensor.SensorStringCommand;
import nl.daldevio.weather.R;

/**
 * Fragment for Sensors
 * 
 * Handles the name, the linked codes and updating the camera
 */
public abstract class SensorEditFragment extends DeviceEditFragment {
  /**
   * Request codes for startActivityForResult; onActivityResult uses them to tell an add result
   * from an edit result.
   */
  protected final int ADD_CODE_REQUEST = 0;
  protected final int EDIT_CODE_REQUEST = 1;;

  private DaldeVioApplication application = DaldeVioApplication.getInstance();
  private EditTextPreference namePreference;

  /**
   * Null until onActivityCreated restores or builds it; the listeners read and write it through
   * getParcel.
   */
  private DeviceParcel parcel;
  /**
   * Codes linked to the sensor from the last successful GetCodesRequest reply; package-visible so
   * CodeClickListener can read the first one. Null until that first reply arrives.
   */
  List<String> codes;

  /**
   * Holds only the most recently started task; each new request overwrites the reference.
   */
  private ConfigTask task = null;

  @Override
  protected final void setupContent() {
    addPreferencesFromResource(R.xml.sensor_add_prefs);
  }

  @SuppressLint("UseSparseArrays")
  private void addCameraPreference() {
    // removeAll drops both the previous list and the loading entry CameraChangeListener added, so
    // repeated calls leave exactly one camera list.
    PreferenceCategory cameraCategory = (PreferenceCategory) findPreference("camera");
    cameraCategory.removeAll();

    // Add new camera preference to the list
    CameraListPreference cameraPreference = new CameraListPreference(getActivity(), parcel);
    cameraPreference.setOnPreferenceChangeListener(new CameraChangeListener(this, cameraCategory));
    cameraCategory.addPreference(cameraPreference);
  }

  /**
   * The reply comes back to onComplete as a SensorSetCameraCommand, which either stores the id on
   * the device or rolls the parcel back.
   */
  protected final void updateCamera(int id) {
    task = new ConfigTask(this, new SensorSetCameraCommand(application.getConnection(),
        (SensorDevice) getDevice(), id));
    task.execute();
  }

  /**
   * The reply comes back to onComplete as a SensorRemoveCameraCommand, handled like the set-camera
   * reply.
   */
  protected final void removeCamera() {
    task = new ConfigTask(this, new SensorRemoveCameraCommand(application.getConnection(),
        (SensorDevice) getDevice()));
    task.execute();
  }

  public final DeviceParcel getParcel() {
    return parcel;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Set up name preference
    namePreference = (EditTextPreference) findPreference("name");
    namePreference.setTitle(getSensorTitle());
    namePreference.setDialogTitle(getSensorTitle());
    namePreference.setDialogMessage(getDialogMessage());
    // Name edits go only into the parcel here; createSaveTask later copies them onto the device.
    namePreference.setOnPreferenceChangeListener(new NameChangeListener(this));

    // Restore preference from saved instance
    if (savedInstanceState != null) {
      // Reads the bytes onSaveInstanceState stored under the same key; if parsing yields null, the
      // device values are used below instead.
      DeviceParcel storedParcel = (DeviceParcel) MarshallableParcelable
          .parseParcelable(savedInstanceState.getByteArray("nl.daldevio.state.bytes"));
      if (storedParcel != null) {
        this.parcel = storedParcel;
        updateNamePreference();
      }
    }

    // Restore preference from device
    if (parcel == null) {
      DeviceParcel parcel = new DeviceParcel();
      parcel.setName(getDevice().getName());
      SensorDevice sensor = (SensorDevice) getDevice();
      if (sensor.hasCamera()) {
        parcel.setMode(sensor.getCameraId());
      } else {
        // -1: no camera linked
        parcel.setMode(-1);
      }
      this.parcel = parcel;
      updateNamePreference();
    }

    // Load the current list of codes linked to this sensor
    showLoadingCode();
    // The code entry stays disabled until the code-list reply in onComplete enables it.
    loadCodes();
    addCameraPreference();
  }

  private void showLoadingCode() {
    // Used before every code request, so the user cannot start a second code action while one is
    // running.
    findPreference("code").setSummary(R.string.loading_code_);
    findPreference("code").setEnabled(false);

  }

  protected final void openCodeSelection() {
    Intent intent = new Intent(getActivity(), CodeSelectionActivity.class);
    // The add flow offers only existing codes, because manual entry and code generation are turned
    // off.
    intent.putExtra("nl.daldevio.codes.AllowManualCode", false);
    intent.putExtra("nl.daldevio.codes.AllowGenerateCode", false);
    intent.putExtra("nl.daldevio.codes.DeviceType", DeviceType.Sensor);
    // getSensorType() supplies the subclass's SensorType for filtering codes.
    intent.putExtra("nl.daldevio.codes.SensorType", getSensorType());
    startActivityForResult(intent, ADD_CODE_REQUEST);
  }

  protected final void openCodeEditor(String code) {
    // Go to selection screen
    Intent intent = new Intent(getActivity(), CodeSelectionActivity.class);
    // The current code is passed so the selection screen opens in edit mode; it is expected to
    // return the old code as "edit_code" with the result.
    intent.putExtra("nl.daldevio.codes.Code", code);
    intent.putExtra("nl.daldevio.codes.DeviceType", DeviceType.Sensor);
    intent.putExtra("nl.daldevio.codes.SensorType", getSensorType());
    intent.putExtra("nl.daldevio.codes.IsEditRequest", true);
    intent.putExtra("nl.daldevio.codes.AllowManualCode", false);
    intent.putExtra("nl.daldevio.codes.AllowGenerateCode", false);
    startActivityForResult(intent, EDIT_CODE_REQUEST);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Add results are applied only on RESULT_OK with data. Edit results need data carrying both
    // the old code ("edit_code") and its replacement ("code"). A cancel carrying "reset" removes
    // the old code.
    if (requestCode == ADD_CODE_REQUEST) {
      // A cancelled add or missing data leaves the list untouched and starts no request.
      if (resultCode == Activity.RESULT_OK && data != null) {
        String code = data.getStringExtra("code");
        task = new ConfigTask(this, new SensorNamedCommand(application.getConnection(),
            (SensorDevice) getDevice(), code));
        task.execute();
        showLoadingCode();
      }
    } else if (requestCode == EDIT_CODE_REQUEST) {
      if (data != null) {
        String code = data.getStringExtra("edit_code");
        String newCode = data.getStringExtra("code");
        if (resultCode == Activity.RESULT_OK) {
          task = new ConfigTask(this, new SensorBasicCommand(application.getConnection(),
              (SensorDevice) getDevice(), code, newCode));
          task.execute();
          showLoadingCode();
        } else if (resultCode == Activity.RESULT_CANCELED && data.getBooleanExtra("reset", false)) {
          task = new ConfigTask(this, new SensorStringCommand(application.getConnection(),
              (SensorDevice) getDevice(), code));
          task.execute();
          showLoadingCode();
        }
      }
    }
  }

  /** Loads the codes connected to this sensor */
  private void loadCodes() {
    // The reply arrives in onComplete, where a failure closes the screen and success rebuilds the
    // code entry from the returned list.
    task = new ConfigTask(this, new SensorBaseCommand(application.getConnection(),
        (SensorDevice) getDevice()));
    task.execute();
  }

  protected final void updateNamePreference() {
    // The name entry is looked up again rather than relying on the field; the text fills the edit
    // dialog and the summary shows the name under the title.
    namePreference = (EditTextPreference) findPreference("name");
    namePreference.setText(parcel.getName());
    namePreference.setSummary(parcel.getName());
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    Log.d("SensorEdit", "Saving state: " + parcel);
    // The parcel is still null if onActivityCreated has not run; nothing is stored then, and the
    // next start seeds from the device.
    if (parcel != null)
      outState.putByteArray("nl.daldevio.state.bytes", parcel.toByteArray());
  }

  @Override
  public final void onComplete(DeviceRequest request, Result status) {
    // We may already have been destroyed. Don't attempt interaction when
    // not visible
    if (!isVisible()) {
      Log.d("SensorEdit", "Ignoring " + request.getClass().getSimpleName()
          + " response as we're not visible.");
      return;
    }

    Log.d("SensorEdit", "Request: " + request);
    Log.d("SensorEdit", "Status: " + status);

    // Each request type is handled below; types not matched here go to DeviceEditFragment's
    // onComplete.
    if (request instanceof GetCodesRequest) {
      GetCodesRequest getCodesRequest = (GetCodesRequest) request;
      // Without the code list there is nothing to edit, so the screen navigates back after the
      // toast.
      if (status == Result.IOException) {
        Toast.makeText(getActivity(), getString(R.string.failed_to_retrieve_list_of_codes),
            Toast.LENGTH_SHORT).show();
        DetailsNavigator.navigateBack(this);
      } else {
        codes = getCodesRequest.getCodes();

        Preference pref = findPreference("code");
        // With exactly one code, that code becomes the title and a click opens the editor. With
        // zero or several codes, the "none" title is shown and a click opens the add flow, so two
        // linked codes look the same as none.
        if (codes.size() == 1) {
          // Update button label to show the code
          pref.setEnabled(true);
          pref.setTitle(codes.get(0));
          pref.setSummary("");
          pref.setOnPreferenceClickListener(new CodeClickListener(this));
        } else {
          // Add option to add a code
          pref.setEnabled(true);
          pref.setTitle(R.string.pref_code_none);
          pref.setSummary("");
          pref.setOnPreferenceClickListener(new AddCodeClickListener(this));
        }
      }
    } else if (request instanceof ActionCodeRequest) {
      // On failure the entry is shown as loading again; in every case the list is reloaded, and
      // its reply re-enables the entry with the device's current codes.
      if (status == Result.IOException) {
        Toast.makeText(getActivity(), getString(R.string.failed_to_add_code), Toast.LENGTH_SHORT)
            .show();
        showLoadingCode();
      }
      loadCodes();
    } else if (request instanceof EventCodeRequest) {
      if (status == Result.IOException) {
        Toast.makeText(getActivity(), getString(R.string.failed_to_update_code), Toast.LENGTH_SHORT)
            .show();
        showLoadingCode();
      }
      loadCodes();
    } else if (request instanceof RemoteCodeRequest) {
      if (status == Result.IOException) {
        Toast.makeText(getActivity(), getString(R.string.failed_to_remove_code), Toast.LENGTH_SHORT)
            .show();
        showLoadingCode();
      }
      loadCodes();
    } else if (request instanceof SensorSetCameraCommand) {
      SensorSetCameraCommand sensorCameraCommand = (SensorSetCameraCommand) request;
      if (status == Result.IOException) {
        Toast.makeText(getActivity(), getString(R.string.failed_to_update_camera_),
            Toast.LENGTH_SHORT).show();
        // On failure the parcel mode rolls back to what the device holds: 5 if camera 5 is still
        // linked, or -1 if none, so the rebuilt list shows the real link.
        parcel.setMode(((SensorDevice) getDevice()).hasCamera() ? ((SensorDevice) getDevice()).getCameraId() : -1);
      } else {
        ((SensorDevice) getDevice()).setCameraId(Integer.valueOf(sensorCameraCommand.getCamera()));
      }
      // Always rebuilt, to replace the loading entry; a refused camera leaves the old one shown.
      addCameraPreference();
    } else if (request instanceof SensorRemoveCameraCommand) {
      if (status == Result.IOException) {
        Toast.makeText(getActivity(), getString(R.string.failed_to_update_camera_),
            Toast.LENGTH_SHORT).show();
        // Same rollback as a failed set; on success the device's camera id is cleared.
        parcel.setMode(((SensorDevice) getDevice()).hasCamera() ? ((SensorDevice) getDevice()).getCameraId() : -1);
      } else {
        ((SensorDevice) getDevice()).setCameraId((Integer) null);
      }
      addCameraPreference();
    } else {
      super.onComplete(request, status);
    }
  }

  @Override
  protected final String getSuccessMessage() {
    // The three strings below give the base fragment its wording for the save progress and result.
    return getString(R.string.pref_sensor_updating_success);
  }

  @Override
  protected final String getDeviceName() {
    return getString(R.string.pref_sensor_updating_title);
  }

  @Override
  protected final String getProgressMessage() {
    return getString(R.string.pref_sensor_updating_message);
  }

  @Override
  protected final PairTask createSaveTask() {
    // The edited name is copied onto the device object only here, just before the save request is
    // built.
    getDevice().setName(parcel.getName());
    return new PairTask(this, new SensorListCommand(application.getConnection(),
        (SensorDevice) getDevice()));
  }

  // Must be overriden by subclasses and specify the SensorType used
  protected abstract SensorType getSensorType();

  // Must be overriden and specify the Sensor Title
  protected abstract String getSensorTitle();

  // Must be overriden and specify the Dialog message
  protected abstract String getDialogMessage();

}
