/*
 * Handles taps and long presses on the preset buttons of the details screen, where each button
 * carries its preset index as an Integer view tag. A tap selects the preset and applies its stored
 * temperature, or 0.0 for the no-preset tag. A long press on a real preset opens the timer
 * activity with the preset id, using request code 1.
 */
package nl.daldevio.android.device.heatlink;

import android.content.Intent;
import android.view.View;

final class HeatLinkPresetClickListener
  implements View.OnClickListener, View.OnLongClickListener
{
  final HeatLinkDetailsFragment details;

  private HeatLinkPresetClickListener(HeatLinkDetailsFragment details)
  {
    this.details = details;
  }

  /**
   * The byte argument is ignored, and this constructor only calls the private one.
   */
  HeatLinkPresetClickListener(HeatLinkDetailsFragment details, byte unused)
  {
    this(details);
  }
  
  // A tag of -1 means no preset
  @Override
  public final void onClick(View view)
  {
    Integer preset = (Integer)view.getTag();
    this.details.selectedPreset = preset.intValue();
    this.details.cancelPendingUpdate();
    if (preset.intValue() == -1) {
      this.details.applyTemperature(0.0D);
    } else {
      this.details.applyTemperature(this.details.heatLink.getHistoryValue(preset.intValue()));
    }
    this.details.refresh();
  }
  
  @Override
  public final boolean onLongClick(View view)
  {
    boolean handled;
    if (((Integer)view.getTag()).intValue() >= 0)
    {
      Intent intent = new Intent(this.details.getActivity(), HeatLinkPresetTimerActivity.class);
      intent.putExtra("nl.daldevio.heatlink.preset.id", (Integer)view.getTag());
      this.details.startActivityForResult(intent, 1);
      handled = true;
    }
    else
    {
      // The no-preset button (tag -1) has no timer, so the long press is left unconsumed.
      handled = false;
    }
    return handled;
  }
}
