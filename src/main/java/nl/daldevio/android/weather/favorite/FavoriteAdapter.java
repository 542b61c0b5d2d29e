package nl.daldevio.android.weather.favorite;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.WazaBe.HoloEverywhere.LayoutInflater;

import java.util.List;

import nl.daldevio.android.weather.data.ClimaconIcons;
import nl.daldevio.android.weather.station.StationRepository;
import nl.daldevio.android.weather.station.WeatherStation;
import nl.daldevio.weather.R;

/**
 * The items of this adapter are prebuilt row views. Each favorite station becomes one inflated
 * row.
 */
final class FavoriteAdapter extends SelectableListAdapter
{
  final StationListFragment fragment;
  private LayoutInflater inflater;

  public FavoriteAdapter(StationListFragment paramStationListFragment, Context paramContext, List<View> paramList)
  {
    super(paramContext, R.layout.favorite_listitem, R.id.fav_det_cloudiness, paramList);
    this.fragment = paramStationListFragment;
    this.inflater = ((LayoutInflater)paramStationListFragment.getSystemService("layout_inflater"));
  }

  /**
   * Builds a complete row for one station. A missing value shows as "--". A sensor the station
   * lacks gets blank text and an icon in the sub-header colour.
   */
  public final View createStationView(WeatherStation paramWeatherStation)
  {
    Log.d(StationListFragment.logTag, paramWeatherStation.toString());
    View localView = this.inflater.inflate(R.layout.favorite_listitem);
    localView.setTag(new FavoriteViewHolder(this.fragment, localView));
    FavoriteViewHolder localFavoriteViewHolder = (FavoriteViewHolder)localView.getTag();
    String str1 = paramWeatherStation.getName();
    String icon = paramWeatherStation.getPlace() != null ? ClimaconIcons.getClimacon(paramWeatherStation.getPlace().wwo_weather_code) : "";
    String str2;
    String str3;
    // Index 0 is read below because StationRefreshTask flags the first thermometer as the outside
    // one.
    if ((paramWeatherStation.getOutsideThermometer() != null) && (paramWeatherStation.getOutsideThermometer().temperature != null))
    {
      str2 = ((WeatherStation.Thermometer)paramWeatherStation.getThermometers().get(0)).temperature + "";
      str3 = "R";
    }
    else
    {
      str2 = "--";
      str3 = "";
    }
    String str4;
    if (paramWeatherStation.getPlace() != null)
      str4 = paramWeatherStation.getPlace().getLocationDecoded();
    else
      str4 = "--";
    // The sign, weather, rain and wind strings are only meaningful when drawn in this icon font.
    Typeface localTypeface = Typeface.createFromAsset(this.fragment.getActivity().getAssets(), "fonts/climacons.ttf");
    localFavoriteViewHolder.getNameView().setText(str1);
    localFavoriteViewHolder.getTemperatureView().setText(str2);
    TextView localTextView1 = localFavoriteViewHolder.getTempSignView();
    localTextView1.setTypeface(localTypeface);
    localTextView1.setText(str3);
    localTextView1.setTextColor(Color.parseColor(this.fragment.headerColor));
    TextView localTextView2 = localFavoriteViewHolder.getIconView();
    localTextView2.setTypeface(localTypeface);
    localTextView2.setText(icon);
    TextView localTextView3 = localFavoriteViewHolder.getRainfallView();
    localTextView3.setText("--");
    TextView localTextView4 = localFavoriteViewHolder.getWindspeedView();
    localTextView4.setText("--");
    localFavoriteViewHolder.getLocationView().setText(str4);
    TextView localTextView5 = localFavoriteViewHolder.getRainIconView();
    TextView localTextView6 = localFavoriteViewHolder.getWindIconView();
    localTextView5.setTypeface(localTypeface);
    localTextView6.setTypeface(localTypeface);
    // The rain cell has three states: no rainmeter gives blank text and a dimmed icon, a rainmeter
    // without a reading gives "--", and a reading is shown in mm.
    if (paramWeatherStation.getRainmeter() != null)
    {
      if (paramWeatherStation.getRainfall() == null)
      {
        localTextView5.setTextColor(Color.parseColor(this.fragment.headerColor));
        localTextView3.setText("--");
      }
      else
      {
        localTextView5.setTextColor(Color.parseColor(this.fragment.headerColor));
        localTextView3.setText(paramWeatherStation.getRainfall() + " mm");
      }
    }
    else
    {
      localTextView5.setTextColor(Color.parseColor(this.fragment.subHeaderColor));
      localTextView3.setText("");
    }
    // The wind cell has the same three states, with the reading in km/h.
    if (paramWeatherStation.getWindmeter() != null)
    {
      if (paramWeatherStation.getWindspeed() == null)
      {
        localTextView6.setTextColor(Color.parseColor(this.fragment.headerColor));
        localTextView4.setText("--");
      }
      else
      {
        localTextView6.setTextColor(Color.parseColor(this.fragment.headerColor));
        localTextView4.setText(paramWeatherStation.getWindspeed() + " km/h");
      }
    }
    else
    {
      localTextView6.setTextColor(Color.parseColor(this.fragment.subHeaderColor));
      localTextView4.setText("");
    }
    return localView;
  }

  // The station of a row, found by its position without the header rows
  public final WeatherStation getStation(View paramView)
  {
    return StationRepository.getStation(positionExcludingHeaders(paramView));
  }

  /**
   * Items are already full views, so the recycled view is ignored and rows are never reused.
   */
  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    return (View)getItem(paramInt);
  }
}
