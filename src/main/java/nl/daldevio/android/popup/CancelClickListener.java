/*
 * Closes the popup activity with RESULT_CANCELED when the view it is attached to, the popup's
 * cancel button, is clicked.
 */
package nl.daldevio.android.popup;

import android.app.Activity;
import android.view.View;

final class CancelClickListener
  implements View.OnClickListener {
  
  CancelClickListener(AbstractPopupFragmentActivity activity) {
    this.activity = activity;
  }
  
  
  
  public final void onClick(View v) {
    // The caller sees a cancelled popup.
    activity.setResult(Activity.RESULT_CANCELED);
    activity.finish();
  }
  
  
  final AbstractPopupFragmentActivity activity;
}
