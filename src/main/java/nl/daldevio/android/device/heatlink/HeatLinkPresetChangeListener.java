/*
 * Stores a preset temperature chosen from a list preference into the settings fragment's device
 * parcel, at the index given when the listener was built, and then refreshes every preference
 * summary.
 */
package nl.daldevio.android.device.heatlink;

import com.WazaBe.HoloEverywhere.preference.Preference;

final class HeatLinkPresetChangeListener implements Preference.OnPreferenceChangeListener
{
  final HeatLinkSettingsFragment fragment;
  private final int presetIndex;
  
  HeatLinkPresetChangeListener(HeatLinkSettingsFragment fragment, int presetIndex)
  {
    this.fragment = fragment;
    this.presetIndex = presetIndex;
  }
  
  @Override
  public final boolean onPreferenceChange( Preference preference, Object newValue)
  {
    String str = (String)newValue;
    boolean accepted;
    // An empty value is refused, and returning false keeps the preference at its old value.
    if (str.length() == 0)
    {
      accepted = false;
    }
    else
    {
      // The entry values are formatted numbers such as "20.5", which parse to 20.5.
      this.fragment.deviceParcel.setValue(this.presetIndex, Double.parseDouble(str));
      this.fragment.updateProgress();
      accepted = true;
    }
    return accepted;
  }
}
