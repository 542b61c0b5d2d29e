/*
 * Refreshes the HeatLink details screen on each broadcast it receives, but only while that
 * fragment is visible, and the details field must be assigned before any broadcast arrives.
 */
package nl.daldevio.android.device.heatlink;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class HeatLinkRefreshReceiver
  extends BroadcastReceiver
{
  HeatLinkDetailsFragment details;
  
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    if (this.details.isVisible()) {
      this.details.refresh();
    }
  }
}
