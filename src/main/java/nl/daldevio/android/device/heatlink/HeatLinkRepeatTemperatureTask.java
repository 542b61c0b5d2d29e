/*
 * Drives the press-and-hold temperature change on the details screen. Each run reads which button
 * is pressed, adjusts the shared target temperature, shows it on the temperature bar and posts a
 * fresh copy of itself on the fragment's handler. The loop ends by itself once neither button is
 * pressed.
 */
package nl.daldevio.android.device.heatlink;

import android.util.Log;

final class HeatLinkRepeatTemperatureTask
  implements Runnable
{
  final HeatLinkDetailsFragment details;

  private HeatLinkRepeatTemperatureTask(HeatLinkDetailsFragment details)
  {
    this.details = details;
  }

  HeatLinkRepeatTemperatureTask(HeatLinkDetailsFragment details, byte unused)
  {
    this(details);
  }
  
  // Steps the temperature by 0.5 every 200 ms while the plus or min button stays pressed
  @Override
  public final void run()
  {
    // Plus is checked first, so if both buttons read as pressed the temperature rises.
    if (this.details.plusButton.isPressed())
    {
      // The value is capped at 35.0: from 34.5 one step gives 35.0, and later ticks leave it there
      // while still reposting.
      if (this.details.targetTemperature < 35.0D) {
        HeatLinkDetailsFragment fragment = this.details;
        fragment.targetTemperature = (0.5D + fragment.targetTemperature);
      }
      Log.d("HeatLinkDetails", "Updt: Using temperature: " + this.details.targetTemperature);
      this.details.temperatureBar.setTemperature(this.details.targetTemperature);
      this.details.handler.postDelayed(new HeatLinkRepeatTemperatureTask(this.details), 200L);
      return;
    }
    if (this.details.minButton.isPressed())
    {
      // This is a floor of 5.0, reached the same way going down, with reposting continuing while
      // the button is held.
      if (this.details.targetTemperature > 5.0D) {
        HeatLinkDetailsFragment fragment = this.details;
        fragment.targetTemperature -= 0.5D;
      }
      Log.d("HeatLinkDetails", "Updt: Using temperature: " + this.details.targetTemperature);
      this.details.temperatureBar.setTemperature(this.details.targetTemperature);
      this.details.handler.postDelayed(new HeatLinkRepeatTemperatureTask(this.details), 200L);
      return;
    }
  }
}
