package nl.daldevio.android.weather.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.WazaBe.HoloEverywhere.widget.LinearLayout;

import java.util.List;

import nl.daldevio.android.weather.favorite.SelectableListAdapter;
import nl.daldevio.weather.R;

/**
 * Adapter for feed rows. As in FavoriteAdapter, each item is a complete view.
 */
final class FeedAdapter extends SelectableListAdapter
{
  final FeedFragment fragment;

  public FeedAdapter(FeedFragment paramFeedFragment, Context paramContext, List<View> paramList)
  {
    super(paramContext, R.layout.feedrow, R.id.feed_name, paramList);
    this.fragment = paramFeedFragment;
  }

  /**
   * Builds a row with the trimmed message in quotes, a "time ago from place" date line, and one
   * icon for each sensor type the message reports.
   */
  public final View createMessageView(Message paramMessage)
  {
    View localView = this.fragment.inflater.inflate(R.layout.feedrow);
    localView.setTag(new FeedViewHolder(this.fragment, localView));
    FeedViewHolder localFeedViewHolder = (FeedViewHolder)localView.getTag();
    localFeedViewHolder.getNameView().setText(paramMessage.name);
    localFeedViewHolder.getMessageView().setText("\"" + paramMessage.getMessageDecoded().trim() + "\"");
    localFeedViewHolder.getDateView().setText(this.fragment.formatDate(paramMessage.message_last_update) + " " + this.fragment.getString(R.string.sw_feed_from) + " " + paramMessage.getplaceNameDecoded());
    LinearLayout localLinearLayout = localFeedViewHolder.getSensorList();
    // Icons are added in a fixed order: thermometer, wind, rain, UV. Each string is drawn in the
    // icon font that createSensorIcon sets.
    if (paramMessage.hasThermometers())
      localLinearLayout.addView(localFeedViewHolder.createSensorIcon("+"));
    if (paramMessage.hasWindmeters())
      localLinearLayout.addView(localFeedViewHolder.createSensorIcon("k"));
    if (paramMessage.hasRainmeters())
      localLinearLayout.addView(localFeedViewHolder.createSensorIcon("{"));
    if (paramMessage.hasUVMeters())
      localLinearLayout.addView(localFeedViewHolder.createSensorIcon("v"));
    return localView;
  }

  /**
   * Returns the stored view and ignores the recycled one.
   */
  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    return (View)getItem(paramInt);
  }
}
