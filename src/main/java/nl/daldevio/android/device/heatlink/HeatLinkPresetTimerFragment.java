/*
 * Lets the user pick how many hours a preset should run and returns that choice to the launching
 * activity. The count starts at 3. The min and plus buttons share a HeatLinkTimerButtonListener,
 * which changes the hours within 1 to 48 and calls updateTimerText, while the accept button is
 * handled here. On accept, the hours and the preset id go back as an OK result and the activity
 * finishes. The id is copied from the launching intent under the same key that
 * HeatLinkPresetClickListener writes.
 */
package nl.daldevio.android.device.heatlink;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.WazaBe.HoloEverywhere.LayoutInflater;
import com.WazaBe.HoloEverywhere.app.Fragment;
import com.WazaBe.HoloEverywhere.widget.TextView;

import nl.daldevio.weather.R;

public final class HeatLinkPresetTimerFragment extends Fragment
  implements View.OnClickListener
{
  private ImageView acceptButton;
  /**
   * These fields are package-visible so that the button listener can tell which button was clicked
   * by comparing views.
   */
  ImageView minButton;
  ImageView plusButton;
  private TextView timerText;
  int hours;
  private HeatLinkTimerButtonListener buttonListener;
  
  public HeatLinkPresetTimerFragment()
  {
    this.hours = 3;    
    this.buttonListener = new HeatLinkTimerButtonListener(this, (byte) 0);
  }
  
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.heat_preset_timer);
    this.timerText = ((TextView)view.findViewById(R.id.timer_text));
    this.acceptButton = ((ImageView)view.findViewById(R.id.accept_button));
    this.acceptButton.setOnClickListener(this);
    this.minButton = ((ImageView)view.findViewById(R.id.min_button));
    this.minButton.setOnClickListener(this.buttonListener);
    this.plusButton = ((ImageView)view.findViewById(R.id.plus_button));
    this.plusButton.setOnClickListener(this.buttonListener);
    return view;
  }
  
  // Returns the chosen hours together with the preset id to the calling activity
  @Override
  public final void onClick( View view)
  {
    Intent result = new Intent();
    result.putExtra("nl.daldevio.preset.hours", this.hours);
    // If the launching intent lacks the id, -1 is returned in its place.
    result.putExtra("nl.daldevio.heatlink.preset.id", getActivity().getIntent().getIntExtra("nl.daldevio.heatlink.preset.id", -1));
    getActivity().setResult(Activity.RESULT_OK, result);
    getActivity().finish();
  }
  
  @Override
  public final void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    // onCreateView has run by now, so timerText is set when the initial 3 hours are shown.
    updateTimerText();
  }
  
  final void updateTimerText()
  {
    // One hour uses its own string, while other counts, such as 3, go through the formatted plural
    // string.
    if (this.hours == 1) {
      this.timerText.setText(getString(R.string.one_hour));
    } else {
      this.timerText.setText(getString(R.string.mul_hours, new Object[] { Integer.valueOf(this.hours) }));
    }
  }
}
