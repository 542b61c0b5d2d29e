/*
 * Collects the settings for adding a HeatLink: three preset temperatures at parcel indices 0
 * (home), 1 (away) and 2 (comfort), plus a serial code obtained by pairing. All values live in a
 * DeviceParcel, which is saved as bytes in the instance state and restored in onActivityCreated.
 * updateSummaries copies the parcel into the preference widgets, so it depends on the fields that
 * initViews fills in. Pairing runs a LearnTask whose onComplete stores the returned code. Saving
 * is enabled only once a serial exists, and createSaveTask sends the serial and the three presets.
 */
package nl.daldevio.android.device.heatlink;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.WazaBe.HoloEverywhere.preference.ListPreference;
import com.WazaBe.HoloEverywhere.preference.Preference;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.device.BaseListFragment;
import nl.daldevio.android.device.DeviceParcel;
import nl.daldevio.android.parcel.MarshallableParcelable;
import nl.daldevio.android.task.Result;
import nl.daldevio.android.task.learn.LearnCallback;
import nl.daldevio.android.task.learn.LearnTask;
import nl.daldevio.android.task.device.probe.ProbeTask;
import nl.daldevio.api.devices.PairingResponse;
import nl.daldevio.api.request.device.LearnMode;
import nl.daldevio.api.request.device.heatlink.HeatLinkAddRequest;
import nl.daldevio.request.heatlink.HeatLinkPairRequest;
import nl.daldevio.weather.R;

public final class HeatLinkPrefsFragment extends BaseListFragment implements LearnCallback {
    DeviceParcel parcel;
    private ListPreference comfortPresetPref;
    private ListPreference awayPresetPref;
    DaldeVioApplication app = DaldeVioApplication.getInstance();
    /**
     * Non-null while a pairing task is running; startPairing checks it so a second click starts no
     * second task.
     */
    LearnTask pairTask = null;
    private Preference pairPreference = null;
    private ListPreference homePresetPref;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // The restored parcel replaces the field only when parsing the saved bytes yields a
        // non-null result.
        if (savedInstanceState != null) {
            final DeviceParcel temp = (DeviceParcel) MarshallableParcelable.parseParcelable(savedInstanceState.getByteArray("nl.daldevio.state.bytes"));
            if (temp != null) {
                parcel = temp;
            }
        }
        // Defaults when nothing was restored: home 21.5, away 17.5, comfort 19.5.
        if (parcel == null) {
            parcel = new DeviceParcel();
            parcel.setValue(0, 21.5D);
            parcel.setValue(1, 17.5D);
            parcel.setValue(2, 19.5D);
        }
        super.onActivityCreated(savedInstanceState);
        // Reads parcel, so parcel must be non-null by this point.
        updateSummaries();
    }

    @Override
    protected final ProbeTask createSaveTask() {
        // The presets are passed in index order: home, away, comfort.
        return new ProbeTask(this, new HeatLinkAddRequest(app.getConnection(),
                parcel.getSerial(),
                parcel.getValue(0),
                parcel.getValue(1),
                parcel.getValue(2)));
    }

    final void updateSummaries() {
        // "#.#" turns 21.5 into "21.5" and 20.0 into "20", the same strings setupPresetPreference
        // uses as entry values, so setValue matches an entry.
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        homePresetPref.setValue(decimalFormat.format(parcel.getValue(0)));
        homePresetPref.setSummary(homePresetPref.getValue() + " " + "\u00b0C");
        awayPresetPref.setValue(decimalFormat.format(parcel.getValue(1)));
        awayPresetPref.setSummary(awayPresetPref.getValue() + " " + "\u00b0C");
        comfortPresetPref.setValue(decimalFormat.format(parcel.getValue(2)));
        comfortPresetPref.setSummary(comfortPresetPref.getValue() + " " + "\u00b0C");
        // Shows the serial once paired, or the not-paired text while the serial is empty.
        pairPreference.setSummary(TextUtils.isEmpty(parcel.getSerial()) ? getString(R.string.pref_heatlink_not_paired) : getString(R.string.pref_heatlink_paired, parcel.getSerial()));
    }

    private void setupPresetPreference(int index, ListPreference listPreference) {
        List<Double> numberRange = new ArrayList<Double>();
        // 5.0 to 30.0 in steps of 0.5 gives 51 choices. The step is exact in binary, so the sum
        // does not drift.
        double rangeValue = 5.0D;
        while (rangeValue <= 30.0D) {
            numberRange.add(rangeValue);
            rangeValue += 0.5D;
        }
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        CharSequence[] entries = new CharSequence[numberRange.size()];
        CharSequence[] entryValues = new CharSequence[numberRange.size()];
        for (int i = 0; i < numberRange.size(); i++) {
            String formattedValue = decimalFormat.format(numberRange.get(i));
            // The display text carries the unit; the stored value is the bare number that
            // PresetChangeListener parses.
            entries[i] = formattedValue + " \u00b0C";
            entryValues[i] = formattedValue;
        }
        listPreference.setEntries(entries);
        listPreference.setEntryValues(entryValues);
        listPreference.setOnPreferenceChangeListener(new PresetChangeListener(this, index));
    }

    @Override
    protected final void initViews() {
        addPreferencesFromResource(R.xml.heatlink_add_prefs);
        homePresetPref = (ListPreference) findPreference("preset_home");
        awayPresetPref = (ListPreference) findPreference("preset_away");
        comfortPresetPref = (ListPreference) findPreference("preset_comfort");
        setupPresetPreference(0, homePresetPref);
        setupPresetPreference(1, awayPresetPref);
        setupPresetPreference(2, comfortPresetPref);
        pairPreference = findPreference("pair");
        pairPreference.setOnPreferenceClickListener(new PairClickListener(this));
    }

    @Override
    public final void onSaveInstanceState(Bundle onSaveInstanceState) {
        super.onSaveInstanceState(onSaveInstanceState);
        // Uses the same key that onActivityCreated reads back.
        onSaveInstanceState.putByteArray("nl.daldevio.state.bytes", parcel.toByteArray());
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Stops a running pairing when the fragment leaves the screen.
        if (pairTask != null) {
            pairTask.cancel();
        }
    }

    // Starts pairing unless it is already running, and shows the pairing progress.
    final void startPairing() {
        if (pairTask == null) {
            pairTask = new LearnTask(this, new HeatLinkPairRequest(app.getConnection()));
            pairTask.execute(new Void[0]);
        }
        // The progress display is shown even when a pairing task is already running.
        showProgress(getString(R.string.pref_heatlink_pair), getString(R.string.pref_heatlink_pair_message));
    }

    @Override
    protected final boolean isSaveEnabled() {
        // An empty serial keeps saving disabled, so an unpaired device cannot be added.
        return !TextUtils.isEmpty(parcel.getSerial());
    }

    @Override
    public final void onComplete(LearnMode learnMode, Result result, PairingResponse pairingResponse) {
        // Clearing the task lets the next click start a fresh pairing, whether or not this one
        // succeeded.
        pairTask = null;
        if (result == Result.Success) {
            parcel.setSerial(pairingResponse.getCode());
            Toast.makeText(getActivity(), getString(R.string.pref_heatlink_pair_success), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), getString(R.string.pref_heatlink_pair_failed), Toast.LENGTH_SHORT).show();
        }
        // Rebuilt after either outcome so the pair summary shows the new serial or the not-paired
        // text.
        updateSummaries();
        refreshMenu();
        showProgress(null, null);
    }

    @Override
    protected final String getProgressTitle() {
        return getString(R.string.pref_heatlink_adding_title);
    }

    @Override
    protected final String getProgressMessage() {
        return getString(R.string.pref_heatlink_adding_message);
    }

    @Override
    protected final String getSuccessMessage() {
        return getString(R.string.pref_heatlink_adding_success);
    }

    @Override
    protected final int getIconResource() {
        return R.drawable.ic_list_thermometer;
    }

    @Override
    protected final int getTitleResource() {
        return R.string.pref_add_heatlink;
    }
}
