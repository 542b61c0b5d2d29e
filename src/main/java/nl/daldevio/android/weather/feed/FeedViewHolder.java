/*
 * Holds one feed row and looks up its name, message, date and sensor-list views by id on first
 * use, caching each result. It also makes the icon labels that FeedAdapter appends to the sensor
 * list.
 */
package nl.daldevio.android.weather.feed;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.WazaBe.HoloEverywhere.widget.LinearLayout;

import nl.daldevio.weather.R;

final class FeedViewHolder
{
  final FeedFragment owner;
  private TextView nameView;
  private TextView messageView;
  private TextView dateView;
  private LinearLayout sensorList;
  private Typeface font;
  /**
   * Searched by every getter; a null lookup result is not cached, so the search repeats on the
   * next call.
   */
  private View itemView;

  public FeedViewHolder(FeedFragment owner, View itemView)
  {
    this.owner = owner;
    this.nameView = null;
    this.messageView = null;
    this.dateView = null;
    this.sensorList = null;
    // The climacons font is loaded once per holder, which means once per row, and the owner must
    // be attached to an activity when the holder is built.
    this.font = Typeface.createFromAsset(owner.getActivity().getAssets(), "fonts/climacons.ttf");
    this.itemView = itemView;
  }

  public final LinearLayout getSensorList()
  {
    if (this.sensorList == null)
      this.sensorList = ((LinearLayout)this.itemView.findViewById(R.id.feed_sensorlist));
    return this.sensorList;
  }

  public final TextView getMessageView()
  {
    if (this.messageView == null)
      this.messageView = ((TextView)this.itemView.findViewById(R.id.feed_message));
    return this.messageView;
  }

  public final TextView getNameView()
  {
    if (this.nameView == null)
      this.nameView = ((TextView)this.itemView.findViewById(R.id.feed_name));
    return this.nameView;
  }

  public final TextView getDateView()
  {
    if (this.dateView == null)
      this.dateView = ((TextView)this.itemView.findViewById(R.id.feed_date));
    return this.dateView;
  }

  /**
   * Returns an icon label in the held font at 30 sp, full width and centred. The
   * negative vertical padding packs the stacked icons closer together.
   */
  public final TextView createSensorIcon(String icon)
  {
    TextView label = new TextView(this.owner.getActivity());
    label.setText(icon);
    label.setTypeface(this.font);
    label.setTextSize(30.0F);
    // TableLayout.LayoutParams extends LinearLayout.LayoutParams, so these params suit the sensor
    // list the label is added to.
    label.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
    label.setGravity(Gravity.CENTER);
    label.setPadding(0, -5, 0, -5);
    return label;
  }
}
