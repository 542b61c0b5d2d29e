/*
 * Configures the add-device preference screen for a UV meter. It relabels the inherited "name"
 * preference. When the base fragment asks for a save task, it builds a probe request from the
 * application connection and the name held in the parcel. The other overrides supply the progress,
 * success, icon and title resources that the base fragment shows while the probe runs.
 */
package nl.daldevio.android.device.uv;

import com.WazaBe.HoloEverywhere.preference.EditTextPreference;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.device.meter.AbstractDeviceAddFragment;
import nl.daldevio.android.task.device.probe.ProbeTask;
import nl.daldevio.device.uv.UvMeterRequest;
import nl.daldevio.weather.R;

public final class UvAddSettings extends AbstractDeviceAddFragment {

  /**
   * Application singleton, captured at construction, that supplies the connection used by
   * createSaveTask.
   */
  private DaldeVioApplication app;

  public UvAddSettings() {
    super();
    this.app = DaldeVioApplication.getInstance();
  }

  @Override
  protected final void initViews() {
    // The base call runs first so that the "name" preference exists before findPreference looks it
    // up.
    super.initViews();
    EditTextPreference nameEditPreference =
        (EditTextPreference) findPreference("name");
    nameEditPreference.setTitle(R.string.pref_uv_name);
    nameEditPreference.setDialogTitle(R.string.pref_uv_name);
    nameEditPreference.setDialogMessage(R.string.pref_uv_name_title);
  }
  @Override
  protected final ProbeTask createSaveTask() {
    // The name is read from the parcel only at save time, so the value last entered in the name
    // field is the one that gets probed.
    return new ProbeTask(this,
        new UvMeterRequest(app.getConnection(), getParcel().getName()));
  }

  @Override
  protected final String getProgressTitle() {
    return getString(R.string.pref_uv_adding_title);
  }

  @Override
  protected final String getProgressMessage() {
    return getString(R.string.pref_uv_adding_message);
  }

  @Override
  protected final String getSuccessMessage() {
    return getString(R.string.pref_uv_adding_success);
  }

  @Override
  protected final int getIconResource() {
    return R.drawable.ic_list_uvmeter;
  }

  @Override
  protected final int getTitleResource() {
    return R.string.pref_add_uv;
  }
}
