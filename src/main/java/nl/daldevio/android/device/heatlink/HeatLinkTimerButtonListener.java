/*
 * Handles the timer screen's min and plus clicks by changing the fragment's hour count by one
 * within 1 to 48 and redrawing the text.
 */
package nl.daldevio.android.device.heatlink;

import android.view.View;

final class HeatLinkTimerButtonListener implements View.OnClickListener
{
  
  private HeatLinkTimerButtonListener(HeatLinkPresetTimerFragment fragment)
  {
    this.fragment = fragment;
  }

  HeatLinkTimerButtonListener(HeatLinkPresetTimerFragment fragment, byte unused)
  {
    this(fragment);
  }
  
  // Keeps the hours between 1 and 48
  @Override
  public final void onClick( View view)
  {
    // At a bound the click does nothing, so at 48 a plus click is ignored. A min click on 2 gives
    // 1, shown with the one-hour string, and clicks from other views are ignored.
    if ((view == this.fragment.minButton) && (this.fragment.hours > 1))
    {
      HeatLinkPresetTimerFragment timerFragment = this.fragment;
      timerFragment.hours = (-1 + timerFragment.hours);
      this.fragment.updateTimerText();
    }
    else if ((view == this.fragment.plusButton) && (this.fragment.hours < 48))
    {
      HeatLinkPresetTimerFragment timerFragment = this.fragment;
      timerFragment.hours = (1 + timerFragment.hours);
      this.fragment.updateTimerText();
    }
  }

  final  HeatLinkPresetTimerFragment fragment;
}
