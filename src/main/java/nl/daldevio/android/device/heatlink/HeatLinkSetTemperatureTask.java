/*
 * A Runnable that passes its stored temperature to the details fragment's applyTemperature, so the
 * temperature must be set before it runs or 0.0 is applied.
 */
package nl.daldevio.android.device.heatlink;

final class HeatLinkSetTemperatureTask
  implements Runnable
{
  double temperature;
  final HeatLinkDetailsFragment details;

  private HeatLinkSetTemperatureTask(HeatLinkDetailsFragment details)
  {
    this.details = details;
  }
  
  HeatLinkSetTemperatureTask(HeatLinkDetailsFragment details, byte unused)
  {
    this(details);
  }
  
  @Override
  public final void run()
  {
    this.details.applyTemperature(this.temperature);
  }
}
