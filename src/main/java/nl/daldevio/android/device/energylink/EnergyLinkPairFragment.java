/*
 * Edits an EnergyLink device's settings and pairs it with a meter. The edited values are two
 * counters and the paired serial, kept in a DeviceParcel. onActivityCreated seeds it from the
 * device or restores it from saved state. The S1 and S2 change listeners and a successful pairing
 * change it, and updateProgress shows it. Pairing runs as a LearnTask whose result arrives in
 * onComplete. Nothing reaches the device until createSaveTask copies the parcel into it and sends
 * an edit request.
 */
package nl.daldevio.android.device.energylink;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.WazaBe.HoloEverywhere.preference.EditTextPreference;
import com.WazaBe.HoloEverywhere.preference.Preference;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.device.DeviceEditFragment;
import nl.daldevio.android.device.DeviceParcel;
import nl.daldevio.android.parcel.MarshallableParcelable;
import nl.daldevio.android.task.Result;
import nl.daldevio.android.task.learn.LearnCallback;
import nl.daldevio.android.task.learn.LearnTask;
import nl.daldevio.android.task.device.pair.PairTask;
import nl.daldevio.api.request.device.LearnMode;
import nl.daldevio.request.energylink.EnergyLinkEditRequest;
import nl.daldevio.request.energylink.EnergyLinkPairRequest;
import nl.daldevio.api.devices.PairingResponse;
import nl.daldevio.device.EnergyLinkDevice;
import nl.daldevio.weather.R;

public final class EnergyLinkPairFragment extends DeviceEditFragment implements LearnCallback {

        DaldeVioApplication application = DaldeVioApplication.getInstance();

        /**
         * Package-visible so the S1 and S2 change listeners can write to it directly. It must
         * exist before setupContent runs, because updateProgress dereferences it.
         */
        DeviceParcel parcel;
        private EditTextPreference s1ValuePreference;
        private EditTextPreference s2ValuePreference;
        private Preference pairPreference;
        private EnergyLinkDevice device = null;
        /**
         * Non-null while a pairing request is in flight; startPairing checks it and onComplete
         * clears it.
         */
        LearnTask pairingTask = null;

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
                device = (EnergyLinkDevice) super.getDevice();

                if (savedInstanceState != null) {
                        // A parcel saved by onSaveInstanceState takes precedence over the device's
                        // values, so edits survive recreation; if parsing yields null, parcel is
                        // left as it was.
                        DeviceParcel _parcel = (DeviceParcel) MarshallableParcelable.parseParcelable(savedInstanceState.getByteArray("nl.daldevio.state.bytes"));
                        if (_parcel != null) {
                                parcel = _parcel;
                        }
                }

                // A fresh parcel takes the count from the device's int value 1, the offset from
                // int value 2 and the serial from its label. With no device it keeps
                // DeviceParcel's defaults.
                if (parcel == null) {
                        parcel = new DeviceParcel();

                        if (device != null) {
                                parcel.setCount(device.getIntValue(1));
                                parcel.setOffset(device.getIntValue(2));
                                parcel.setSerial(device.getLabel());
                        }
                }

                // The superclass runs only after device and parcel are set.
                super.onActivityCreated(savedInstanceState);
        }

        @Override
        public void onSaveInstanceState(Bundle savedInstanceState) {
                super.onSaveInstanceState(savedInstanceState);
                if (parcel != null) {
                        savedInstanceState.putByteArray("nl.daldevio.state.bytes", parcel.toByteArray());
                }
        }

        final void updateProgress() {
                // Zero is shown as an empty field rather than "0": count 0 gives "" and count 1500
                // gives "1500". The pair summary stays blank until a serial is known.
                s1ValuePreference.setText(parcel.getCount() == 0 ? "" : Integer.toString(parcel.getCount()));
                s1ValuePreference.setSummary(parcel.getCount() == 0 ? "" : Integer.toString(parcel.getCount()));
                s2ValuePreference.setText(parcel.getOffset() == 0 ? "" : Integer.toString(parcel.getOffset()));
                s2ValuePreference.setSummary(parcel.getOffset() == 0 ? "" : Integer.toString(parcel.getOffset()));
                pairPreference.setSummary(TextUtils.isEmpty(parcel.getSerial()) ? "" : this.getString(R.string.pref_energylink_paired, parcel.getSerial()));
        }

        @Override
        protected final void setupContent() {
                addPreferencesFromResource(R.xml.energylink_add_prefs);

                s1ValuePreference = (EditTextPreference) findPreference("s1_cvalue");
                s1ValuePreference.setOnPreferenceChangeListener(new S1ChangeListener(this));

                s2ValuePreference = (EditTextPreference) findPreference("s2_cvalue");
                s2ValuePreference.setOnPreferenceChangeListener(new S2ChangeListener(this));

                pairPreference = findPreference("pair");
                pairPreference.setOnPreferenceClickListener(new PairClickListener2(this));

                updateProgress();
        }

        @Override
        protected final PairTask createSaveTask() {
                // Writes the parcel back to the slots it was read from: label for the serial, int
                // value 1 for the count and int value 2 for the offset. device must be non-null
                // here.
                device.setLabel(parcel.getSerial());
                device.setIntValue(1, parcel.getCount());
                device.setIntValue(2, parcel.getOffset());
                return new PairTask(this, new EnergyLinkEditRequest(application.getConnection(), device));
        }

        @Override
        public void onStop() {
                super.onStop();
                if (pairingTask != null) {
                        // Cancels a pairing still running when the fragment stops.
                        pairingTask.cancel();
                }
        }

        // Starts pairing unless it is already running and shows the progress dialog
        final void startPairing() {
                if (pairingTask == null) {
                        pairingTask = new LearnTask(this, new EnergyLinkPairRequest(application.getConnection()));
                        pairingTask.execute();
                }

                showProgress(getString(R.string.pref_energylink_pair), getString(R.string.pref_energylink_pair_message));
        }

        @Override
        public void onComplete(LearnMode mode, Result result, PairingResponse pairingResponse) {
                // Cleared first, whatever the outcome, so a later tap can start a new pairing.
                pairingTask = null;

                if (result == Result.Success) {
                        // The response code becomes the serial only in parcel; the device gets it
                        // when the save task runs.
                        parcel.setSerial(pairingResponse.getCode());
                        Toast.makeText(getActivity(), getString(R.string.pref_energylink_pair_success), Toast.LENGTH_SHORT).show();
                } else {
                        Toast.makeText(getActivity(), getString(R.string.pref_energylink_pair_failed), Toast.LENGTH_SHORT).show();
                }

                updateProgress();
                showProgress(null, null);
        }

        @Override
        protected final String getDeviceName() {
                return getString(R.string.pref_energylink_updating_title);
        }

        @Override
        protected final String getProgressMessage() {
                return getString(R.string.pref_energylink_updating_message);
        }

        @Override
        protected final String getSuccessMessage() {
                return getString(R.string.pref_energylink_updating_success);
        }
}
