/*
 * Edits an existing UV meter's settings. onActivityCreated takes the device from the base
 * fragment. setupContent relabels the name preference and, on first setup when no parcel exists
 * yet, seeds a new parcel with the device's current name and refreshes the display. On save,
 * createSaveTask copies the edited name onto the device and wraps the device in a pair request.
 */
package nl.daldevio.android.device.uv;

import android.os.Bundle;

import com.WazaBe.HoloEverywhere.preference.EditTextPreference;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.device.DeviceParcel;
import nl.daldevio.android.device.meter.AbstractDeviceSettingsFragment;
import nl.daldevio.android.task.device.pair.PairTask;
import nl.daldevio.device.uv.UvMeterInfoRequest;
import nl.daldevio.device.UvMeterDevice;
import nl.daldevio.weather.R;

public final class UvUpdateSettings extends AbstractDeviceSettingsFragment {

  private DaldeVioApplication app;
  /**
   * Set in onActivityCreated and again in setupContent when a parcel is first created;
   * createSaveTask dereferences it, so it must be non-null by save time.
   */
  private UvMeterDevice device;

  public UvUpdateSettings() {
    super();
    this.app = DaldeVioApplication.getInstance();
    this.device = null;
  }

  @Override
  public final void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    this.device = (UvMeterDevice) super.getDevice();
  }

  @Override
  protected final void setupContent() {
    super.setupContent();
    EditTextPreference nameEditPreference =
        (EditTextPreference) findPreference("name");
    nameEditPreference.setTitle(R.string.pref_uv_name);
    nameEditPreference.setDialogTitle(R.string.pref_uv_name);
    nameEditPreference.setDialogMessage(R.string.pref_uv_name_title);
    // An existing parcel already holds seeded or edited values, so it is left alone rather than
    // being overwritten with the device's stored name.
    if (super.getParcel() == null) {
      this.device = (UvMeterDevice) super.getDevice();
      DeviceParcel parcel = new DeviceParcel();
      parcel.setName(this.device.getName());
      super.setParcel(parcel);
      this.updateProgress();
    }
  }

  @Override
  protected final PairTask createSaveTask() {
    // The device object itself is mutated before the request is built, so the request carries the
    // new name.
    this.device.setName(this.getParcel().getName());
    return new PairTask(this, new UvMeterInfoRequest(app.getConnection(),
        device));
  }

  @Override
  protected final String getDeviceName() {
    return getString(R.string.pref_uv_updating_title);
  }

  @Override
  protected final String getProgressMessage() {
    return getString(R.string.pref_uv_updating_message);
  }

  @Override
  protected final String getSuccessMessage() {
    return getString(R.string.pref_uv_updating_success);
  }
}
