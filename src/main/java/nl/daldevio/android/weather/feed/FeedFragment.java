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

/**
 * Lists feed messages. Tapping a message opens that station's details.
 */
public final class FeedFragment extends SListFragment
  implements AbsListView.OnScrollListener, BundleCallback
{
  FeedAdapter adapter;
  LayoutInflater inflater;
  List<View> views;
  private String logTag = "UpdateFeedFragment";

  @Override
  public final void onCreate(Bundle paramBundle)
  {
    this.inflater = ((LayoutInflater)getSystemService("layout_inflater"));
    this.views = new ArrayList();
    setHasOptionsMenu(true);
    // Emptied before the load thread starts, so earlier messages are not shown. The thread
    // replaces the list when data arrives.
    MessageStore.getMessages().clear();
    new FeedLoadThread(this).start();
    super.onCreate(paramBundle);
  }

  /**
   * Called from the load thread. It builds every row view there, then posts the adapter swap to
   * the main looper.
   */
  public final void rebuildAdapter()
  {
    ArrayList localArrayList1 = MessageStore.getMessages();
    ArrayList localArrayList2 = new ArrayList();
    Iterator localIterator;
    // This adapter is needed here only to build rows. FeedAdapterUpdater then replaces it with one
    // over the new views.
    if (this.adapter == null)
      this.adapter = new FeedAdapter(this, getActivity(), this.views);
    localIterator = localArrayList1.iterator();
    while (localIterator.hasNext())
    {
      Message localMessage = (Message)localIterator.next();
      localArrayList2.add(this.adapter.createMessageView(localMessage));
    }
    this.views = localArrayList2;
    new Handler(Looper.getMainLooper()).post(new FeedAdapterUpdater(this));
  }

  @Override
  public final void onListItemClick(ListView paramListView, View paramView, int paramInt, long paramLong)
  {
    // The header-excluding position serves both as the highlight position and as the MessageStore
    // index, so rows must stay in message order.
    this.adapter.setSelectedPosition(this.adapter.positionExcludingHeaders(paramView));
    openStationDetail(MessageStore.getMessage(this.adapter.positionExcludingHeaders(paramView)).id, null);
  }

  /**
   * Stores the station id under the detail fragment's station id key. A bundle passed in keeps its
   * other extras.
   */
  private WeatherStationDetailsFragment openStationDetail(int paramInt, Bundle paramBundle)
  {
    if (paramBundle == null)
      paramBundle = new Bundle();
    WeatherStationDetailsFragment localWeatherStationDetailsFragment = new WeatherStationDetailsFragment();
    paramBundle.putInt("nl.daldevio.android.sharedweather.weatherstationdetail.stationid", paramInt);
    localWeatherStationDetailsFragment.setArguments(paramBundle);
    DeviceNavigator.showFragment(getSActivity(), localWeatherStationDetailsFragment, WeatherStationDetailActivity.class);
    return localWeatherStationDetailsFragment;
  }

  /**
   * Sets each message text to 80% of the list width. The integer division happens first, so a 1080
   * px list gives 1080 / 100 * 80 = 800.
   */
  public final void adjustMessageWidths()
  {
    if (!isVisible())
    {
      Log.d(this.logTag, "Would render screen, but screen is invisible. Activity = " + getActivity());
      // Try again shortly, as long as the fragment is still attached
      if (getActivity() != null)
        new Handler().postDelayed(new FeedRenderRetry(this), 10L);
      return;
    }
    Iterator localIterator = this.views.iterator();
    while (localIterator.hasNext())
    {
      View localView = ((View)localIterator.next()).findViewById(R.id.feed_message);
      if (localView == null)
        continue;
      ((TextView)localView).setWidth(getView().getWidth() / 100 * 80);
    }
  }

  @Override
  public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
  }

  /**
   * Reopens the detail screen for the application's current station. The bundle itself is only
   * logged.
   */
  @Override
  public final void deliver(Bundle paramBundle)
  {
    Log.d(this.logTag, "restore bundle : " + paramBundle);
    WeatherStation localWeatherStation = DaldeVioApplication.getInstance().getWeatherStation();
    WeatherStationDetailsFragment localWeatherStationDetailsFragment = new WeatherStationDetailsFragment();
    localWeatherStationDetailsFragment.setArguments(new Bundle());
    localWeatherStationDetailsFragment.setStation(localWeatherStation);
    DeviceNavigator.showFragment(getSActivity(), localWeatherStationDetailsFragment, WeatherStationDetailActivity.class);
  }

  /**
   * Turns a "yyyy-MM-dd HH:mm:ss" timestamp into a relative time. A timestamp that cannot be
   * parsed yields null.
   */
  public final String formatDate(String paramString)
  {
    TimeAgoFormatter localTimeAgoFormatter = new TimeAgoFormatter(getActivity());
    String str2;
    try
    {
      str2 = localTimeAgoFormatter.formatTimeAgo(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(paramString));
    }
    catch (ParseException localParseException)
    {
      localParseException.printStackTrace();
      str2 = null;
    }
    return str2;
  }

  @Override
  public final void onCreateOptionsMenu(Menu paramMenu, MenuInflater paramMenuInflater)
  {
    super.onCreateOptionsMenu(paramMenu, paramMenuInflater);
    paramMenuInflater.inflate(R.menu.message_feed_menu, paramMenu);
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem paramMenuItem)
  {
    if (paramMenuItem != null)
    {
      switch (paramMenuItem.getItemId())
      {
        default:
          return super.onOptionsItemSelected(paramMenuItem);
        // The edit item leaves the switch and continues below, opening the selected station in
        // instant feed-edit mode.
        case R.id.menu_edit_feed:
      }
      Log.d(this.logTag, "EDIT FEED");
      Bundle localBundle = new Bundle();
      localBundle.putBoolean("nl.daldevio.android.sharedweather.weatherstationdetail.instant_edit_feed", true);
      openStationDetail(SelectedStation.getStationId().intValue(), localBundle);
    }
    // Reached both after the edit item and for a null item.
    return super.onOptionsItemSelected(paramMenuItem);
  }
}
