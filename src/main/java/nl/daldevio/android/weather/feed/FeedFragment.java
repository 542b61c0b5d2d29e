/*
 * List screen for the message feed. onCreate clears the shared MessageStore and starts a
 * FeedLoadThread, which fills the store and calls rebuildAdapter. rebuildAdapter builds one row
 * per message on that thread, then posts a FeedAdapterUpdater to the main looper to install a new
 * adapter and size the message texts. A tap highlights the row and opens station details for the
 * message at the same index in MessageStore, so rows and store must stay in the same order.
 */
package nl.daldevio.android.weather.feed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.WazaBe.HoloEverywhere.LayoutInflater;
import com.WazaBe.HoloEverywhere.sherlock.SListFragment;
import com.WazaBe.HoloEverywhere.widget.ListView;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.placeholder.BundleCallback;
import nl.daldevio.android.device.DeviceNavigator;
import nl.daldevio.android.util.TimeAgoFormatter;
import nl.daldevio.android.weather.station.SelectedStation;
import nl.daldevio.android.weather.station.WeatherStation;
import nl.daldevio.android.weather.station.WeatherStationDetailActivity;
import nl.daldevio.android.weather.station.WeatherStationDetailsFragment;
import nl.daldevio.weather.R;

public final class FeedFragment extends SListFragment
  implements AbsListView.OnScrollListener, BundleCallback
{
  FeedAdapter adapter;
  LayoutInflater inflater;
  /**
   * The rows currently shown; rebuildAdapter replaces the whole list rather than editing it, and
   * adjustMessageWidths walks it.
   */
  List<View> views;
  private String logTag = "UpdateFeedFragment";

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    this.inflater = ((LayoutInflater)getSystemService("layout_inflater"));
    this.views = new ArrayList();
    setHasOptionsMenu(true);
    // The store is static, so messages left over from an earlier screen are dropped before the new
    // load starts.
    MessageStore.getMessages().clear();
    new FeedLoadThread(this).start();
    super.onCreate(savedInstanceState);
  }

  public final void rebuildAdapter()
  {
    ArrayList messages = MessageStore.getMessages();
    ArrayList rows = new ArrayList();
    Iterator iterator;
    // This first adapter, over the still-empty row list, is only needed to call createMessageView;
    // FeedAdapterUpdater replaces it with one over the new rows.
    if (this.adapter == null)
      this.adapter = new FeedAdapter(this, getActivity(), this.views);
    iterator = messages.iterator();
    while (iterator.hasNext())
    {
      Message message = (Message)iterator.next();
      rows.add(this.adapter.createMessageView(message));
    }
    // The list is swapped before the post, so the update on the main thread sees the new rows.
    this.views = rows;
    new Handler(Looper.getMainLooper()).post(new FeedAdapterUpdater(this));
  }

  @Override
  public final void onListItemClick(ListView listView, View view, int position, long id)
  {
    // rebuildAdapter adds only message rows, so this index serves both the highlight and the
    // MessageStore lookup.
    this.adapter.setSelectedPosition(this.adapter.positionExcludingHeaders(view));
    openStationDetail(MessageStore.getMessage(this.adapter.positionExcludingHeaders(view)).id, null);
  }

  private WeatherStationDetailsFragment openStationDetail(int stationId, Bundle args)
  {
    if (args == null)
      args = new Bundle();
    WeatherStationDetailsFragment details = new WeatherStationDetailsFragment();
    // The detail screen reads the station id under this key; caller arguments such as the
    // edit-feed flag travel in the same bundle.
    args.putInt("nl.daldevio.android.sharedweather.weatherstationdetail.stationid", stationId);
    details.setArguments(args);
    DeviceNavigator.showFragment(getSActivity(), details, WeatherStationDetailActivity.class);
    return details;
  }

  public final void adjustMessageWidths()
  {
    // Widths depend on the list's measured width, so while the fragment is hidden the pass is
    // retried every 10 ms through FeedRenderRetry, stopping once no activity is attached.
    if (!isVisible())
    {
      Log.d(this.logTag, "Would render screen, but screen is invisible. Activity = " + getActivity());
      // Try again shortly, as long as the fragment is still attached
      if (getActivity() != null)
        new Handler().postDelayed(new FeedRenderRetry(this), 10L);
      return;
    }
    Iterator iterator = this.views.iterator();
    while (iterator.hasNext())
    {
      // Rows without a message text are skipped; for the rest the width is 80% of the list width
      // with the division done first, e.g. 1080 gives 1080 / 100 = 10, then 10 * 80 = 800 rather
      // than 864, and widths under 100 give 0.
      View messageView = ((View)iterator.next()).findViewById(R.id.feed_message);
      if (messageView == null)
        continue;
      ((TextView)messageView).setWidth(getView().getWidth() / 100 * 80);
    }
  }

  @Override
  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
  }

  @Override
  public final void onScrollStateChanged(AbsListView view, int scrollState)
  {
  }

  @Override
  public final void deliver(Bundle bundle)
  {
    Log.d(this.logTag, "restore bundle : " + bundle);
    // The delivered bundle is only logged; the details shown are for the application's current
    // weather station.
    WeatherStation station = DaldeVioApplication.getInstance().getWeatherStation();
    WeatherStationDetailsFragment details = new WeatherStationDetailsFragment();
    details.setArguments(new Bundle());
    details.setStation(station);
    DeviceNavigator.showFragment(getSActivity(), details, WeatherStationDetailActivity.class);
  }

  public final String formatDate(String timestamp)
  {
    TimeAgoFormatter formatter = new TimeAgoFormatter(getActivity());
    String timeAgo;
    try
    {
      // Timestamps must match yyyy-MM-dd HH:mm:ss and are read in the device's default time zone;
      // anything else makes the method return null.
      timeAgo = formatter.formatTimeAgo(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(timestamp));
    }
    catch (ParseException e)
    {
      e.printStackTrace();
      timeAgo = null;
    }
    return timeAgo;
  }

  @Override
  public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater)
  {
    super.onCreateOptionsMenu(menu, menuInflater);
    menuInflater.inflate(R.menu.message_feed_menu, menu);
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item)
  {
    if (item != null)
    {
      switch (item.getItemId())
      {
        default:
          return super.onOptionsItemSelected(item);
        // The edit case has no body and falls out of the switch to the code below, while every
        // other id returns at once.
        case R.id.menu_edit_feed:
      }
      Log.d(this.logTag, "EDIT FEED");
      Bundle args = new Bundle();
      args.putBoolean("nl.daldevio.android.sharedweather.weatherstationdetail.instant_edit_feed", true);
      // Opens details for SelectedStation's id with the instant-edit flag set, and the super
      // result is still returned afterwards.
      openStationDetail(SelectedStation.getStationId().intValue(), args);
    }
    return super.onOptionsItemSelected(item);
  }
}
