/*
 * Starts HeatLink pairing when the pair preference is clicked, by passing the owning settings
 * fragment to its static pairing routine.
 */
package nl.daldevio.android.device.heatlink;

import com.WazaBe.HoloEverywhere.preference.Preference;

final class HeatLinkPairClickListener implements Preference.OnPreferenceClickListener
{
  final HeatLinkSettingsFragment fragment;

  HeatLinkPairClickListener(HeatLinkSettingsFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final boolean onPreferenceClick( Preference preference)
  {
    HeatLinkSettingsFragment.startPairing(this.fragment);
    // Returning true tells the preference framework that the click was handled.
    return true;
  }
}
