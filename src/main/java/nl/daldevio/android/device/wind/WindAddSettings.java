/*
 * Sets up the add-device screen for a wind meter, with a name field and a unit list. initViews
 * relabels both preferences, fills the unit list from resource arrays, defaults the parcel's kind
 * to 0 and refreshes the summaries. updateSummaries keeps the list's summary and value in step
 * with that kind. The save task probes with the entered name and the WindUnit whose ordinal equals
 * the kind.
 */
package nl.daldevio.android.device.wind;

import com.WazaBe.HoloEverywhere.preference.EditTextPreference;
import com.WazaBe.HoloEverywhere.preference.ListPreference;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.device.meter.AbstractDeviceAddFragment;
import nl.daldevio.android.task.device.probe.ProbeTask;
import nl.daldevio.device.wind.WindMeterRequest;
import nl.daldevio.device.WindUnit;
import nl.daldevio.weather.R;

public final class WindAddSettings extends AbstractDeviceAddFragment {

  private DaldeVioApplication app;
  private ListPreference unitPreference;

  public WindAddSettings() {
    super();
    this.app = DaldeVioApplication.getInstance();
    this.unitPreference = null;
  }

  @Override
  protected final void initViews() {
    // refreshWithList is called instead of the base initViews; the lookups below expect it to
    // provide both a "name" and a "list" preference.
    super.refreshWithList();
    EditTextPreference serverPreference =
        (EditTextPreference) findPreference("name");
    serverPreference.setTitle(R.string.pref_wind_name);
    serverPreference.setDialogTitle(R.string.pref_wind_name);
    serverPreference.setDialogMessage(R.string.pref_wind_name_title);

    this.unitPreference = (ListPreference) this.findPreference("list");
    this.unitPreference.setIcon(R.drawable.ic_action_event_value);
    this.unitPreference.setTitle(R.string.pref_wind_unit);
    this.unitPreference.setSummary(R.string.pref_wind_unit_summary);
    this.unitPreference.setDialogTitle(R.string.pref_wind_unit);
    this.unitPreference.setEntries(R.array.wind_units);
    this.unitPreference.setEntryValues(R.array.wind_units_values);

    // Kind 0 selects the first entry of wind_units and the first WindUnit constant, so a fresh
    // form starts with a unit already chosen.
    this.getParcel().setKind(0);
    this.updateSummaries();
  }

  @Override
  protected final void updateSummaries() {
    super.updateSummaries();
    // updateSummaries can run before initViews has assigned the list preference, so a null
    // preference is skipped.
    if (unitPreference != null) {
      if (getParcel().getKind() >= 0) {
        String[] names = this.getResources().getStringArray(R.array.wind_units);
        // The kind serves both as an index into wind_units and, as a string, as the list value.
        // For example, kind 2 shows the third name and stores "2".
        unitPreference.setSummary(names[this.getParcel().getKind()]);
        unitPreference.setValue(Integer.toString(this.getParcel().getKind()));
      } else {
        unitPreference.setSummary(R.string.pref_wind_unit_summary);
      }
    }
  }

  @Override
  protected final ProbeTask createSaveTask() {
    return new ProbeTask(this, new WindMeterRequest(app.getConnection(),
        getParcel().getName(), WindUnit.values()[getParcel().getKind()]));
  }

  @Override
  protected final String getProgressTitle() {
    return getString(R.string.pref_wind_adding_title);
  }

  @Override
  protected final String getProgressMessage() {
    return getString(R.string.pref_wind_adding_message);
  }

  @Override
  protected final String getSuccessMessage() {
    return getString(R.string.pref_wind_adding_success);
  }

  @Override
  protected final int getIconResource() {
    return R.drawable.ic_list_windmeter;
  }

  @Override
  protected final int getTitleResource() {
    return R.string.pref_add_wind;
  }

}
