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

  HeatLinkPresetClickListener(HeatLinkDetailsFragment details, byte paramByte)
  {
    this(details);
  }
  
  // A tag of -1 means no preset
  @Override
  public final void onClick(View paramView)
  {
    // Every view using this listener needs an Integer tag, or the unboxing below throws.
    Integer localInteger = (Integer)paramView.getTag();
    this.details.selectedPreset = localInteger.intValue();
    this.details.cancelPendingUpdate();
    if (localInteger.intValue() == -1) {
      // Without a preset, 0 is applied as the temperature.
      this.details.applyTemperature(0.0D);
    } else {
      this.details.applyTemperature(this.details.heatLink.getHistoryValue(localInteger.intValue()));
    }
    this.details.refresh();
  }
  
  @Override
  public final boolean onLongClick(View paramView)
  {
    boolean bool;
    // Only real presets open the timer screen. For -1 the long press is left unconsumed.
    if (((Integer)paramView.getTag()).intValue() >= 0)
    {
      Intent localIntent = new Intent(this.details.getActivity(), HeatLinkPresetTimerActivity.class);
      localIntent.putExtra("nl.daldevio.heatlink.preset.id", (Integer)paramView.getTag());
      // Request code 1 marks the timer result when it returns to the fragment.
      this.details.startActivityForResult(localIntent, 1);
      bool = true;
    }
    else
    {
      bool = false;
    }
    return bool;
  }
}
