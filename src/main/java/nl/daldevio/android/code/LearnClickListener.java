/*
 * Starts code learning when the learn option is clicked. It picks LearnSmoke for smoke sensors and
 * Learn otherwise, launches a LearnTask reporting to the fragment, and shows the progress dialog.
 */
package nl.daldevio.android.code;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.Preference.OnPreferenceClickListener;

import nl.daldevio.android.task.learn.LearnTask;
import nl.daldevio.device.SensorType;

final class LearnClickListener implements OnPreferenceClickListener {

   final CodePreferenceFragment fragment;

   LearnClickListener(final CodePreferenceFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final boolean onPreferenceClick(final Preference preference) {
      // Non-sensor devices have a null sensorType and so get Learn.
      if (fragment.sensorType == SensorType.Smoke)
         fragment.pendingAction = nl.daldevio.api.request.device.LearnMode.LearnSmoke;
      else
         fragment.pendingAction = nl.daldevio.api.request.device.LearnMode.Learn;
      if (fragment.pendingAction != null) {
         fragment.currentTask = new LearnTask(fragment, fragment.pendingAction);
         fragment.currentTask.execute();
      }
      // Must follow execute, because refreshProgress hides the dialog when no unfinished task
      // exists.
      fragment.refreshProgress();
      return true;
   }
}
