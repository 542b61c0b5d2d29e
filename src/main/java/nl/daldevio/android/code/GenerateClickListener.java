/*
 * Starts code generation when the generate option is clicked. It stores the mode on the fragment,
 * launches a LearnTask that reports back to the fragment, and then shows its progress.
 */
package nl.daldevio.android.code;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.Preference.OnPreferenceClickListener;

import nl.daldevio.android.task.learn.LearnTask;
import nl.daldevio.device.DeviceType;

final class GenerateClickListener implements OnPreferenceClickListener {

   final CodePreferenceFragment fragment;

   GenerateClickListener(final CodePreferenceFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final boolean onPreferenceClick(final Preference preference) {
      // Somfy devices get GenerateSomfy and all others Generate, so the null check below always
      // passes.
      fragment.pendingAction = fragment.deviceType == DeviceType.Somfy ? nl.daldevio.api.request.device.LearnMode.GenerateSomfy : nl.daldevio.api.request.device.LearnMode.Generate;
      if (fragment.pendingAction != null) {
         fragment.currentTask = new LearnTask(fragment, fragment.pendingAction);
         fragment.currentTask.execute();
      }
      // Runs after execute, so refreshProgress sees an unfinished task and shows the dialog.
      fragment.refreshProgress();
      return true;
   }

}
