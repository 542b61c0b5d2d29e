/*
 * Builds one finished row view per weather station, for a list whose items are those views
 * themselves mixed with header rows. createStationView inflates the favourite row layout and
 * attaches a FavoriteViewHolder as the tag. It then fills name, temperature, weather icon,
 * location, rainfall and wind speed, drawing the glyph views in the climacons font with the
 * fragment's header and sub-header colours. getView hands back the stored view for a position.
 * getStation maps a row back to a StationRepository entry through the header-free position from
 * the base class.
 */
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

final class FavoriteAdapter extends SelectableListAdapter
{
  final StationListFragment fragment;
  private LayoutInflater inflater;

  public FavoriteAdapter(StationListFragment fragment, Context context, List<View> rows)
  {
    // The layout and text-view ids only satisfy ArrayAdapter's constructor; getView below returns
    // the stored rows instead of letting the base class inflate or bind them.
    super(context, R.layout.favorite_listitem, R.id.fav_det_cloudiness, rows);
    this.fragment = fragment;
    this.inflater = ((LayoutInflater)fragment.getSystemService("layout_inflater"));
  }

  public final View createStationView(WeatherStation station)
  {
    Log.d(StationListFragment.logTag, station.toString());
    View row = this.inflater.inflate(R.layout.favorite_listitem);
    row.setTag(new FavoriteViewHolder(this.fragment, row));
    FavoriteViewHolder holder = (FavoriteViewHolder)row.getTag();
    String name = station.getName();
    // With no place the icon view is left blank; otherwise the place's weather code picks the
    // climacon glyph.
    String icon = station.getPlace() != null ? ClimaconIcons.getClimacon(station.getPlace().wwo_weather_code) : "";
    String temperature;
    String tempSign;
    // The guard checks the outside thermometer, while the value shown is read from the first
    // thermometer in the list, which StationRefreshTask flags as outside.
    if ((station.getOutsideThermometer() != null) && (station.getOutsideThermometer().temperature != null))
    {
      temperature = station.getThermometers().get(0).temperature + "";
      // The sign is drawn in the climacons font set below; with no reading it stays empty and the
      // temperature shows "--".
      tempSign = "R";
    }
    else
    {
      temperature = "--";
      tempSign = "";
    }
    String location;
    if (station.getPlace() != null)
      location = station.getPlace().getLocationDecoded();
    else
      location = "--";
    // The font is loaded from the assets again for every row built.
    Typeface climacons = Typeface.createFromAsset(this.fragment.getActivity().getAssets(), "fonts/climacons.ttf");
    holder.getNameView().setText(name);
    holder.getTemperatureView().setText(temperature);
    TextView tempSignView = holder.getTempSignView();
    tempSignView.setTypeface(climacons);
    tempSignView.setText(tempSign);
    tempSignView.setTextColor(Color.parseColor(this.fragment.headerColor));
    TextView iconView = holder.getIconView();
    iconView.setTypeface(climacons);
    iconView.setText(icon);
    TextView rainfallView = holder.getRainfallView();
    // Rainfall and wind speed start as "--" and are overwritten by the meter checks below.
    rainfallView.setText("--");
    TextView windspeedView = holder.getWindspeedView();
    windspeedView.setText("--");
    holder.getLocationView().setText(location);
    TextView rainIconView = holder.getRainIconView();
    TextView windIconView = holder.getWindIconView();
    rainIconView.setTypeface(climacons);
    windIconView.setTypeface(climacons);
    // With a rain meter the icon takes the header colour and the text is the amount in mm, or "--"
    // when no value arrived; without a meter the icon is dimmed to the sub-header colour and the
    // text is emptied.
    if (station.getRainmeter() != null)
    {
      if (station.getRainfall() == null)
      {
        rainIconView.setTextColor(Color.parseColor(this.fragment.headerColor));
        rainfallView.setText("--");
      }
      else
      {
        rainIconView.setTextColor(Color.parseColor(this.fragment.headerColor));
        rainfallView.setText(station.getRainfall() + " mm");
      }
    }
    else
    {
      rainIconView.setTextColor(Color.parseColor(this.fragment.subHeaderColor));
      rainfallView.setText("");
    }
    // Wind follows the same three cases as rain, with km/h as the unit.
    if (station.getWindmeter() != null)
    {
      if (station.getWindspeed() == null)
      {
        windIconView.setTextColor(Color.parseColor(this.fragment.headerColor));
        windspeedView.setText("--");
      }
      else
      {
        windIconView.setTextColor(Color.parseColor(this.fragment.headerColor));
        windspeedView.setText(station.getWindspeed() + " km/h");
      }
    }
    else
    {
      windIconView.setTextColor(Color.parseColor(this.fragment.subHeaderColor));
      windspeedView.setText("");
    }
    return row;
  }

  // The station of a row, found by its position without the header rows
  public final WeatherStation getStation(View view)
  {
    // Only correct while StationRepository holds stations in the same order as the non-header
    // rows, e.g. the third station row, header-free position 2, reads repository entry 2.
    return StationRepository.getStation(positionExcludingHeaders(view));
  }

  @Override
  public final View getView(int position, View view, ViewGroup parent)
  {
    // Items are ready-made rows, so convertView is ignored and the same View object comes back for
    // a position on every call.
    return (View)getItem(position);
  }
}
