/*
 * Edits a HeatLink's settings (three preset temperatures and its paired serial) and saves them
 * through a device edit request. All edits go into a DeviceParcel, which survives recreation
 * through the saved-state bundle. Preference listeners write into the parcel, and updateProgress
 * copies it back into the preference values and summaries. Pairing runs as a LearnTask whose
 * onComplete callback stores the returned code as the serial. createSaveTask copies the parcel
 * onto the device object before building the request.
 */
package nl.daldevio.android.device.heatlink;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.WazaBe.HoloEverywhere.preference.ListPreference;
import com.WazaBe.HoloEverywhere.preference.Preference;

import java.text.DecimalFormat;
import java.util.ArrayList;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.device.DeviceEditFragment;
import nl.daldevio.android.device.DeviceParcel;
import nl.daldevio.android.parcel.MarshallableParcelable;
import nl.daldevio.android.task.Result;
import nl.daldevio.android.task.learn.LearnCallback;
import nl.daldevio.android.task.learn.LearnTask;
import nl.daldevio.android.task.device.pair.PairTask;
import nl.daldevio.api.devices.PairingResponse;
import nl.daldevio.api.request.device.LearnMode;
import nl.daldevio.request.heatlink.HeatLinkEditRequest;
import nl.daldevio.request.heatlink.HeatLinkPairRequest;
import nl.daldevio.device.HeatLinkDevice;
import nl.daldevio.weather.R;

public final class HeatLinkSettingsFragment extends DeviceEditFragment implements LearnCallback
{
  private Preference pairPreference;
  private ListPreference presetAwayPreference;
  private ListPreference presetComfortPreference;  
  private ListPreference presetHomePreference;
  /**
   * This is the working copy of the settings: a serial plus values at index 0 (home), 1 (away) and
   * 2 (comfort), matching how setupContent wires the preferences.
   */
  DeviceParcel deviceParcel;
  DaldeVioApplication application;
  private HeatLinkDevice heatLink;
  /**
   * This field is non-null only while a pairing run is in progress, and startPairing checks it to
   * avoid starting a second run.
   */
  LearnTask pairTask;

  public HeatLinkSettingsFragment()
  {
    this.application = DaldeVioApplication.getInstance();
    this.heatLink = null;
    this.pairTask = null;
  }
  
  @Override
  public final void onActivityCreated(Bundle savedInstanceState)
  {
    this.heatLink = ((HeatLinkDevice)getDevice());
    if (savedInstanceState != null)
    {
      // A saved parcel from an earlier instance takes precedence over the device's stored values.
      DeviceParcel restored = (DeviceParcel)MarshallableParcelable.parseParcelable(savedInstanceState.getByteArray("nl.daldevio.state.bytes"));
      if (restored != null) {
        this.deviceParcel = restored;
      }
    }
    // This branch is reached on first creation or when the saved bytes did not parse, and without
    // a device the parcel stays empty and unpaired.
    if (this.deviceParcel == null)
    {
      this.deviceParcel = new DeviceParcel();
      if (this.heatLink != null)
      {
        this.deviceParcel.setSerial(this.heatLink.getName2());
        this.deviceParcel.setValue(0, this.heatLink.getHistoryValue(0).doubleValue());
        this.deviceParcel.setValue(1, this.heatLink.getHistoryValue(1).doubleValue());
        this.deviceParcel.setValue(2, this.heatLink.getHistoryValue(2).doubleValue());
      }
    }
    // deviceParcel is set up before the superclass runs, since updateProgress reads it without a
    // null check.
    super.onActivityCreated(savedInstanceState);
  }
  
  @Override
  public final void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    if (this.deviceParcel != null) {
      // The parcel is stored under the same key that onActivityCreated reads back.
      outState.putByteArray("nl.daldevio.state.bytes", this.deviceParcel.toByteArray());
    }
  }
  
  final void updateProgress()
  {
    // This uses the same "#.#" format as setupPresetEntries, so 20.5 becomes "20.5" and 20.0
    // becomes "20", matching the list's entry values.
    DecimalFormat format = new DecimalFormat("#.#");
    this.presetHomePreference.setValue(format.format(this.deviceParcel.getValue(0)));
    this.presetHomePreference.setSummary(new StringBuilder(String.valueOf(this.presetHomePreference.getValue())).append(" °C").toString());
    this.presetAwayPreference.setValue(format.format(this.deviceParcel.getValue(1)));
    this.presetAwayPreference.setSummary(new StringBuilder(String.valueOf(this.presetAwayPreference.getValue())).append(" °C").toString());
    this.presetComfortPreference.setValue(format.format(this.deviceParcel.getValue(2)));
    this.presetComfortPreference.setSummary(new StringBuilder(String.valueOf(this.presetComfortPreference.getValue())).append(" °C").toString());
    String str;
    // An empty or null serial means the device has not been paired.
    if (TextUtils.isEmpty(this.deviceParcel.getSerial())) {
      str = getString(R.string.pref_heatlink_not_paired);
    } else {
      str = getString(R.string.pref_heatlink_paired, new Object[] { this.deviceParcel.getSerial() });
    }
    this.pairPreference.setSummary(str);
  }
  
  // Offers presets from 5 to 30 °C in steps of 0.5
  private void setupPresetEntries(int presetIndex, ListPreference preference)
  {
    // A step of 0.5 is exact in binary, so the loop adds 51 values, with 30.0 included.
    ArrayList presets = new ArrayList();
    for (double d = 5.0D; d <= 30.0D; d += 0.5D) {
      presets.add(Double.valueOf(d));
    }
    DecimalFormat format = new DecimalFormat("#.#");
    CharSequence[] entries = new CharSequence[presets.size()];
    CharSequence[] entryValues = new CharSequence[presets.size()];
    for (int i = 0; i < presets.size(); i++)
    {
      // For example, the entry shows "5.5 °C" while the stored value is "5.5", the string that
      // HeatLinkPresetChangeListener parses.
      String str = format.format(presets.get(i));
      entries[i] = (str + " °C");
      entryValues[i] = str;
    }
    preference.setEntries(entries);
    preference.setEntryValues(entryValues);
    preference.setOnPreferenceChangeListener(new HeatLinkPresetChangeListener(this, presetIndex));
  }
  
  @Override
  protected final void setupContent()
  {
    addPreferencesFromResource(R.xml.heatlink_add_prefs);
    this.presetHomePreference = ((ListPreference)findPreference("preset_home"));
    this.presetAwayPreference = ((ListPreference)findPreference("preset_away"));
    this.presetComfortPreference = ((ListPreference)findPreference("preset_comfort"));
    setupPresetEntries(0, this.presetHomePreference);
    setupPresetEntries(1, this.presetAwayPreference);
    setupPresetEntries(2, this.presetComfortPreference);
    this.pairPreference = findPreference("pair");
    this.pairPreference.setOnPreferenceClickListener(new HeatLinkPairClickListener(this));
    // Fills the preferences from deviceParcel once they have been looked up.
    updateProgress();
  }
  
  @Override
  protected final PairTask createSaveTask()
  {
    // The device object is changed in place before the edit request is built from it.
    this.heatLink.setName2(this.deviceParcel.getSerial());
    this.heatLink.setHistoryValue(0, this.deviceParcel.getValue(0));
    this.heatLink.setHistoryValue(1, this.deviceParcel.getValue(1));
    this.heatLink.setHistoryValue(2, this.deviceParcel.getValue(2));
    return new PairTask(this, new HeatLinkEditRequest(this.application.getConnection(), this.heatLink));
  }
  
  @Override
  public final void onStop()
  {
    super.onStop();
    if (this.pairTask != null) {
      // Cancels a pairing run that is still in progress when the screen stops.
      this.pairTask.cancel();
    }
  }

  // Starts pairing unless it is already running
  static void startPairing(HeatLinkSettingsFragment fragment)
  {
    // A second click while pairing runs only shows the progress dialog again and does not start
    // another task.
    if (fragment.pairTask == null)
    {
      fragment.pairTask = new LearnTask(fragment, new HeatLinkPairRequest(fragment.application.getConnection()));
      fragment.pairTask.execute(new Void[0]);
    }
    fragment.showProgress(fragment.getString(R.string.pref_heatlink_pair), fragment.getString(R.string.pref_heatlink_pair_message));
  }
  
  @Override
  public final void onComplete(LearnMode mode, Result result, PairingResponse response)
  {
    // The field is cleared first, so a later click can start pairing again whatever the result.
    this.pairTask = null;
    if (result == Result.Success)
    {
      // On success, the response code becomes the serial that is saved with the device.
      this.deviceParcel.setSerial(response.getCode());
      Toast.makeText(getActivity(), getString(R.string.pref_heatlink_pair_success), Toast.LENGTH_SHORT).show();
    }
    else
    {
      Toast.makeText(getActivity(), getString(R.string.pref_heatlink_pair_failed), Toast.LENGTH_SHORT).show();
    }
    // Refreshes the pair summary, which now shows the new serial after a success.
    updateProgress();
    showProgress(null, null);
  }
  
  @Override
  protected final String getDeviceName()
  {
    return getString(R.string.pref_heatlink_updating_title);
  }
  
  @Override
  protected final String getProgressMessage()
  {
    return getString(R.string.pref_heatlink_updating_message);
  }
  
  @Override
  protected final String getSuccessMessage()
  {
    return getString(R.string.pref_heatlink_updating_success);
  }
}
