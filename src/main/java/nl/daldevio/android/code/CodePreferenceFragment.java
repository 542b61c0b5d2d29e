/*
 * Shows a preference screen where the user obtains a device code by learning it, generating it or
 * picking it by hand, and returns that code to the hosting activity as a result Intent. Arguments
 * read in onCreate decide which of the three options stay on screen and how they are worded. The
 * learn and generate listeners set pendingAction and currentTask and start a LearnTask, then call
 * refreshProgress to show a blocking dialog while it runs. The task reports through onComplete,
 * and handleResult clears the task, hides the dialog and either finishes with the code or keeps
 * the screen open.
 */
package nl.daldevio.android.code;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.WazaBe.HoloEverywhere.app.ProgressDialog;
import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.PreferenceFragment;

import nl.daldevio.android.task.Result;
import nl.daldevio.android.task.learn.LearnCallback;
import nl.daldevio.android.task.learn.LearnTask;
import nl.daldevio.api.devices.PairingResponse;
import nl.daldevio.api.request.device.LearnMode;
import nl.daldevio.device.DeviceType;
import nl.daldevio.device.SensorType;
import nl.daldevio.weather.R;

public final class CodePreferenceFragment extends PreferenceFragment implements LearnCallback {

   /**
    * The three option flags default to true when their argument is absent; editRequest defaults to
    * false and only switches the title to the edit form.
    */
   private boolean allowLearn, allowGenerate, allowManual, editRequest;
   /**
    * Returned as "edit_code" in every result, whether the screen ends with a code or is cancelled.
    */
   private String originalCode;
   /**
    * Seeds the manual pickers; it is only replaced by a new Activity result, never updated here.
    */
   String currentCode;
   DeviceType deviceType;
   SensorType sensorType;

   private Preference learnPreference = null;
   private Preference generatePreference = null;
   private Preference manualPreference = null;

   /**
    * Package-visible so the click listeners can set the mode and task before asking for a progress
    * refresh.
    */
   LearnMode pendingAction = null;
   LearnTask currentTask = null;
   private ProgressDialog progressDialog = null;
   private AlertDialog alertDialog = null;
   /**
    * Becomes true once a progress dialog has been shown for a running task, and is returned as
    * "reset" when the screen closes without a code.
    */
   private boolean resetRequested = false;

   @Override
   public final void onCreate(final Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // read parameters
      deviceType = (DeviceType) this.getArguments().getSerializable("nl.daldevio.codes.DeviceType");
      // sensorType stays null for non-sensor devices, so every sensor-specific branch below and in
      // LearnClickListener falls through for them.
      if (deviceType == DeviceType.Sensor)
         sensorType = (SensorType) this.getArguments().getSerializable("nl.daldevio.codes.SensorType");
      allowLearn = this.getArguments().getBoolean("nl.daldevio.codes.AllowLearnCode", true);
      allowGenerate = this.getArguments().getBoolean("nl.daldevio.codes.AllowGenerateCode", true);
      allowManual = this.getArguments().getBoolean("nl.daldevio.codes.AllowManualCode", true);
      originalCode = this.getArguments().getString("nl.daldevio.codes.Code");
      currentCode = this.getArguments().getString("nl.daldevio.codes.Code");
      editRequest = this.getArguments().getBoolean("nl.daldevio.codes.IsEditRequest", false);
   }

   @Override
   public final void onActivityCreated(final Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      final Activity activity = this.getActivity();
      activity.setTitle(editRequest ? this.getString(R.string.edit_code, originalCode) : this.getString(R.string.add_code));

      // inflate preferences from xml
      this.addPreferencesFromResource(R.xml.code_prefs);
      if (allowLearn) {
         learnPreference = this.findPreference("learn_code");
         // Generic sensor wording is set first and then overridden by sensor type: smoke replaces
         // title and summary, the other types only the summary.
         if (deviceType == DeviceType.Sensor) {
            learnPreference.setTitle(R.string.pref_code_learn_sensor);
            learnPreference.setSummary(R.string.pref_code_learn_sensor_summary);
            if (sensorType == SensorType.Smoke) {
               learnPreference.setTitle(R.string.pref_code_learn_smoke);
               learnPreference.setSummary(R.string.pref_code_learn_smoke_summary);
            } else if (sensorType == SensorType.Doorbell)
               learnPreference.setSummary(R.string.pref_code_learn_doorbell_summary);
            else if (sensorType == SensorType.Contact)
               learnPreference.setSummary(R.string.pref_code_learn_contact_summary);
            else if (sensorType == SensorType.Motion)
               learnPreference.setSummary(R.string.pref_code_learn_motion_summary);
         }
         learnPreference.setOnPreferenceClickListener(new LearnClickListener(this));
      } else
         this.getPreferenceScreen().removePreference(this.findPreference("learn_code"));

      if (allowGenerate) {
         generatePreference = this.findPreference("generate_code");
         generatePreference.setOnPreferenceClickListener(new GenerateClickListener(this));
         if (deviceType == DeviceType.Somfy) {
            generatePreference.setTitle(R.string.pref_code_somfy);
            generatePreference.setSummary(R.string.pref_code_somfy_summary);
         }
      } else
         this.getPreferenceScreen().removePreference(this.findPreference("generate_code"));

      if (allowManual) {
         manualPreference = this.findPreference("manual_code");
         manualPreference.setSummary(this.getString(R.string.pref_code_manually_summary_switch));
         manualPreference.setOnPreferenceClickListener(new ManualClickListener(this));
      } else
         this.getPreferenceScreen().removePreference(this.findPreference("manual_code"));

   }

   @Override
   public final void onDetach() {
      super.onDetach();
      // Both dialogs are dismissed here so neither stays attached to an activity the fragment has
      // left.
      if (progressDialog != null)
         progressDialog.dismiss();
      if (alertDialog != null)
         alertDialog.dismiss();
   }

   /**
    * Accepts a letter from A to P followed by a number from 0 to 16, in at most three characters;
    * "C12" parses 12 and passes, "Q1" fails on the letter, and "A" fails because parsing the empty
    * remainder throws.
    */
   static boolean isValidCode(final String code) {
      try {
         if (code == null || code.length() == 0 || code.length() > 3)
            return false;
         final char firstChar = code.charAt(0);
         if (firstChar < 'A' || firstChar > 'P')
            return false;
         final int secondNumber = Integer.parseInt(code.substring(1));
         return secondNumber >= 0 && secondNumber <= 16;
      } catch (NumberFormatException nfe) {
         // no number after the letter
      }
      return false;

   }

   /**
    * Hides the dialog when nothing is pending, no task exists or the task has finished; otherwise
    * the title and message follow the pending mode, and Learn uses sensor wording for sensor
    * devices.
    */
   final void refreshProgress() {
      if (pendingAction == null || currentTask == null || currentTask.getStatus() == AsyncTask.Status.FINISHED)
         this.showProgress(null, null);
      else {
         switch (pendingAction) {
         case GenerateSomfy:
            this.showProgress(this.getString(R.string.pref_code_generate), this.getString(R.string.pref_code_somfy_progress));
            break;
         case LearnSomfy:
            this.showProgress(this.getString(R.string.pref_code_learn), this.getString(R.string.pref_code_learn_progress));
            break;
         case LearnSmoke:
            this.showProgress(this.getString(R.string.pref_code_learn_smoke), this.getString(R.string.pref_code_learn_smoke_progress));
            break;
         case Generate:
            this.showProgress(this.getString(R.string.pref_code_generate), this.getString(R.string.pref_code_generate_progress));
            break;
         case Learn:
            if (deviceType == DeviceType.Sensor)
               this.showProgress(this.getString(R.string.pref_code_learn_sensor), this.getString(R.string.pref_code_learn_sensor_progress));
            else
               this.showProgress(this.getString(R.string.pref_code_learn), this.getString(R.string.pref_code_learn_progress));
            break;
         }
         // Recorded so that finishWithCode reports reset as true if the screen later closes
         // without a code.
         this.resetRequested = true;
      }
   }

   /**
    * A null title or message means hide; otherwise the dialog is created once, non-cancelable, and
    * reused with the new text.
    */
   private void showProgress(final String title, final String message) {
      if (title == null || message == null) {
         if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
      } else {
         if (progressDialog == null) {
            progressDialog = new ProgressDialog(this.getActivity());
            progressDialog.setCancelable(false);
         }
         progressDialog.setTitle(title);
         progressDialog.setMessage(message);
         progressDialog.show();
      }
   }

   /**
    * A null or empty code sets RESULT_CANCELED with the reset flag; any other code is returned
    * under "code" with RESULT_OK. Either way the activity is finished.
    */
   final void finishWithCode(final String code) {
      final Intent data = new Intent();
      data.putExtra("edit_code", originalCode);
      if (code == null || code.length() == 0) {
         data.putExtra("reset", this.resetRequested);
         this.getActivity().setResult(Activity.RESULT_CANCELED, data);
      } else {
         data.putExtra("code", code);
         this.getActivity().setResult(Activity.RESULT_OK, data);
      }
      this.getActivity().finish();
   }

   @Override
   public final void onComplete(final LearnMode mode, final Result success, final PairingResponse response) {
      // A successful Generate or GenerateSomfy is handled after 7000 ms through a Handler on the
      // calling thread's looper; every other outcome is handled at once.
      if (success == Result.Success && (mode == LearnMode.Generate || mode == LearnMode.GenerateSomfy)) {
         final Handler handler = new Handler();
         handler.postDelayed(new ActionResultRunnable(this, mode, success, response), 7000);
      } else
         this.handleResult(mode, success, response);
   }

   final void handleResult(final LearnMode mode, final Result success, final PairingResponse response) {
      // Does nothing once the fragment is not visible, for example when it was detached during the
      // 7000 ms delay.
      if (this.isVisible() == false)
         return;
      // Clearing the task first makes refreshProgress hide the dialog.
      this.currentTask = null;
      this.refreshProgress();
      // A null response gives a null code, which finishWithCode treats as a cancel.
      final String newCode = response == null ? null : response.getCode();
      if (success == Result.Success) {
         // LearnSomfy and GenerateSomfy show no toast here but still finish with the code.
         switch (mode) {
         case Learn:
            Toast.makeText(this.getActivity(), R.string.pref_code_learn_success, Toast.LENGTH_SHORT).show();
            break;
         case LearnSmoke:
            Toast.makeText(this.getActivity(), R.string.pref_code_learn_success, Toast.LENGTH_SHORT).show();
            break;
         case Generate:
            Toast.makeText(this.getActivity(), R.string.pref_code_generate_success, Toast.LENGTH_SHORT).show();
            break;
         }
         this.finishWithCode(newCode);
      } else if (pendingAction != LearnMode.Learn && pendingAction != LearnMode.LearnSmoke) {
         Toast.makeText(this.getActivity(), R.string.pref_code_learn_failed, Toast.LENGTH_SHORT).show();
         this.finishWithCode(newCode);
      } else
         Toast.makeText(this.getActivity(), R.string.pref_code_learn_failed, Toast.LENGTH_SHORT).show();
   }
}
