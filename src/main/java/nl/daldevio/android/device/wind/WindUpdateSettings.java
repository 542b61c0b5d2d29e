/*
 * Edits an existing wind meter's name and unit. onActivityCreated takes the device from the base
 * fragment. setupContent relabels the name preference, fills the unit list and, when no parcel
 * exists yet, seeds one with the device's name and its unit code as the mode. updateProgress
 * mirrors the mode into the list's summary and value, and createSaveTask writes the name and mode
 * onto the device before wrapping it in a pair request.
 */
package nl.daldevio.android.device.wind;

import android.os.Bundle;

import com.WazaBe.HoloEverywhere.preference.EditTextPreference;
import com.WazaBe.HoloEverywhere.preference.ListPreference;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.device.DeviceParcel;
import nl.daldevio.android.device.meter.AbstractDeviceSettingsFragment;
import nl.daldevio.android.task.device.pair.PairTask;
import nl.daldevio.device.wind.WindMeterInfoRequest;
import nl.daldevio.device.WindMeterDevice;
import nl.daldevio.device.WindUnit;
import nl.daldevio.weather.R;

public final class WindUpdateSettings extends AbstractDeviceSettingsFragment {

  private DaldeVioApplication app;
  private WindMeterDevice device;
  /**
   * Assigned in setupContent; updateProgress dereferences it, so setupContent must run before any
   * call to updateProgress.
   */
  private ListPreference unitPreference;

  public WindUpdateSettings() {
    super();
    this.app = DaldeVioApplication.getInstance();
    this.device = null;
  }

  @Override
  public final void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    this.device = (WindMeterDevice) super.getDevice();
  }

  @Override
  protected final void setupContent() {
    // refreshWithList is called instead of the base setupContent and is expected to provide both
    // the "name" and "list" preferences used below.
    super.refreshWithList();
    EditTextPreference serverPreference =
        (EditTextPreference) findPreference("name");
    serverPreference.setTitle(R.string.pref_wind_name);
    serverPreference.setDialogTitle(R.string.pref_wind_name);
    serverPreference.setDialogMessage(R.string.pref_wind_name_title);

    this.unitPreference = (ListPreference) this.findPreference("list");
    this.unitPreference.setTitle(R.string.pref_wind_unit);
    this.unitPreference.setSummary(R.string.pref_wind_unit_summary);
    this.unitPreference.setDialogTitle(R.string.pref_wind_unit);
    this.unitPreference.setEntries(R.array.wind_units);
    this.unitPreference.setEntryValues(R.array.wind_units_values);
    // An existing parcel is kept, so edits in progress are not replaced by the device's stored
    // values.
    if (super.getParcel() == null) {
      this.device = (WindMeterDevice) super.getDevice();
      DeviceParcel parcel = new DeviceParcel();
      parcel.setName(this.device.getName());
      final WindUnit unit = this.device.getUnit();
      // The unit's code becomes the mode, which updateProgress uses as an index into wind_units,
      // so each code must match a position in that array.
      parcel.setMode(unit.getCode());
      super.setParcel(parcel);
      this.updateProgress();
    }
  }

  @Override
  protected final void updateProgress() {
    super.updateProgress();
    // A negative mode means no unit is chosen and shows the generic summary. Otherwise, mode 1 for
    // example shows the second unit name and sets the list value "1".
    if (this.getParcel().getMode() >= 0) {
      final String[] names = this.getResources().getStringArray(R.array.wind_units);
      unitPreference.setSummary(names[this.getParcel().getMode()]);
      unitPreference.setValue(Integer.toString(this.getParcel().getMode()));
    } else {
      unitPreference.setSummary(R.string.pref_wind_unit_summary);
    }
  }

  @Override
  protected final PairTask createSaveTask() {
    device.setName(this.getParcel().getName());
    // The mode is written back as the device's unit before the request is built, so the pair
    // request carries both the edited name and the edited unit.
    device.setUnit(this.getParcel().getMode());
    return new PairTask(this, new WindMeterInfoRequest(app.getConnection(),
        device));
  }

  @Override
  protected final String getDeviceName() {
    return getString(R.string.pref_wind_updating_title);
  }

  @Override
  protected final String getProgressMessage() {
    return getString(R.string.pref_wind_updating_message);
  }

  @Override
  protected final String getSuccessMessage() {
    return getString(R.string.pref_wind_updating_success);
  }
}
