/*
 * Carries a learn outcome back to the fragment. It holds the mode, result status and pairing
 * response, and when run passes them unchanged to handleResult. The fragment posts it with a delay
 * after a successful generate.
 */
package nl.daldevio.android.code;

import nl.daldevio.android.task.Result;
import nl.daldevio.api.devices.PairingResponse;
import nl.daldevio.api.request.device.LearnMode;

final class ActionResultRunnable implements Runnable {

   final CodePreferenceFragment fragment;
   private final LearnMode action;
   private final Result status;
   private final PairingResponse result;

   ActionResultRunnable(final CodePreferenceFragment fragment, final LearnMode action, final Result status, final PairingResponse result) {
      this.fragment = fragment;
      this.action = action;
      this.status = status;
      this.result = result;
   }

   @Override
   public final void run() {
      fragment.handleResult(action, status, result);
   }

}
