/*
 * Gives the plus and min buttons their press-and-hold behaviour on the details screen. A press
 * starts a HeatLinkRepeatTemperatureTask loop, and a release schedules sending the temperature
 * that was reached.
 */
package nl.daldevio.android.device.heatlink;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

final class HeatLinkTouchListener
  implements View.OnTouchListener
{
  final HeatLinkDetailsFragment details;

  private HeatLinkTouchListener(HeatLinkDetailsFragment details)
  {
    this.details = details;
  }

  HeatLinkTouchListener(HeatLinkDetailsFragment details, byte unused)
  {
    this(details);
  }
  
  // Pressing starts the repeated temperature change, releasing sends the chosen temperature
  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    switch (event.getAction())
    {
    case MotionEvent.ACTION_DOWN:
      // The pressed state is set by hand because this listener consumes every event, and the
      // repeat task checks isPressed, so it must be set before posting.
      view.setPressed(true);
      this.details.cancelPendingUpdate();
      Log.d("HeatLinkDetails", "Down: Using temperature: " + this.details.targetTemperature);
      this.details.handler.post(new HeatLinkRepeatTemperatureTask(this.details, (byte)0));
      break;
    case MotionEvent.ACTION_UP:
    case MotionEvent.ACTION_CANCEL:
      Log.d("HeatLinkDetails", "Up: Sending temperature: " + this.details.targetTemperature);
      // The send is scheduled before the button is unpressed, and clearing the pressed state is
      // what ends the repeat loop on its next tick.
      this.details.scheduleTargetUpdate(this.details.targetTemperature);
      view.setPressed(false);
      break;
    default:
      break;
    }
    // Returning true keeps the view's own touch and click handling from running.
    return true;
  }
}
