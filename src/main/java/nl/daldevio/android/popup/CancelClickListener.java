package nl.daldevio.android.popup;

import android.view.View;

final class CancelClickListener
  implements View.OnClickListener {
  
  CancelClickListener(AbstractPopupFragmentActivity activity) {
    this.activity = activity;
  }
  
  
  
  public final void onClick(View v) {
    // Result code 0 is RESULT_CANCELED, so the caller sees a cancelled popup.
    activity.setResult(0);
    activity.finish();
  }
  
  
  final AbstractPopupFragmentActivity activity;
}
