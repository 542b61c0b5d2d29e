/*
 * Builds one complete row view per feed message and serves those rows to the list unchanged.
 * createMessageView inflates the feed row through the fragment's inflater and attaches a
 * FeedViewHolder as the tag. It fills the name, the quoted message and a date line, then adds one
 * climacon icon for each sensor kind the message reports.
 */
package nl.daldevio.android.weather.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.WazaBe.HoloEverywhere.widget.LinearLayout;

import java.util.List;

import nl.daldevio.android.weather.favorite.SelectableListAdapter;
import nl.daldevio.weather.R;

final class FeedAdapter extends SelectableListAdapter
{
  final FeedFragment fragment;

  public FeedAdapter(FeedFragment fragment, Context context, List<View> rows)
  {
    super(context, R.layout.feedrow, R.id.feed_name, rows);
    this.fragment = fragment;
  }

  public final View createMessageView(Message message)
  {
    // Uses the inflater set in FeedFragment.onCreate, so rows can only be built after that has
    // run.
    View row = this.fragment.inflater.inflate(R.layout.feedrow);
    row.setTag(new FeedViewHolder(this.fragment, row));
    FeedViewHolder holder = (FeedViewHolder)row.getTag();
    holder.getNameView().setText(message.name);
    holder.getMessageView().setText("\"" + message.getMessageDecoded().trim() + "\"");
    // The line reads as the relative time from formatDate, the localised "from" text, then the
    // decoded place name.
    holder.getDateView().setText(this.fragment.formatDate(message.message_last_update) + " " + this.fragment.getString(R.string.sw_feed_from) + " " + message.getplaceNameDecoded());
    LinearLayout sensorList = holder.getSensorList();
    // Icons are added in a fixed order, one for each of the four has-checks that is true, so a row
    // shows between zero and four.
    if (message.hasThermometers())
      sensorList.addView(holder.createSensorIcon("+"));
    if (message.hasWindmeters())
      sensorList.addView(holder.createSensorIcon("k"));
    if (message.hasRainmeters())
      sensorList.addView(holder.createSensorIcon("{"));
    if (message.hasUVMeters())
      sensorList.addView(holder.createSensorIcon("v"));
    return row;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // Rows are stored views, so convertView is never reused.
    return (View)getItem(position);
  }
}
