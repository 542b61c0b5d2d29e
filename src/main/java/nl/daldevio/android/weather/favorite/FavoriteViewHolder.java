/*
 * Caches the child text views of one favourite row for FavoriteAdapter, which creates one holder
 * per row, stores it as the row's tag and fills the row through the getters. Each getter searches
 * the held row by id on its first call and keeps the result for later calls.
 */
package nl.daldevio.android.weather.favorite;

import android.view.View;
import android.widget.TextView;

import nl.daldevio.weather.R;

final class FavoriteViewHolder
{
  final StationListFragment owner;
  private TextView temperatureView;
  private TextView nameView;
  private TextView tempSignView;
  private TextView windspeedView;
  private TextView rainfallView;
  private TextView iconView;
  private TextView locationView;
  private TextView rainIconView;
  private TextView windIconView;
  /**
   * The row every getter searches; a holder belongs to this one row, since its cached views would
   * still point here if it were attached to another.
   */
  private View itemView;

  /**
   * All cached views start empty, so no lookup happens until a getter is first called.
   */
  public FavoriteViewHolder(StationListFragment owner, View itemView)
  {
    this.owner = owner;
    this.temperatureView = null;
    this.nameView = null;
    this.tempSignView = null;
    this.windspeedView = null;
    this.rainfallView = null;
    this.iconView = null;
    this.locationView = null;
    this.rainIconView = null;
    this.windIconView = null;
    this.itemView = itemView;
  }

  public final TextView getNameView()
  {
    // The null check doubles as the "not looked up yet" marker, so a view missing from the layout
    // is searched for again on every call and null is returned each time.
    if (this.nameView == null)
      this.nameView = ((TextView)this.itemView.findViewById(R.id.fav_list_name));
    return this.nameView;
  }

  public final TextView getLocationView()
  {
    if (this.locationView == null)
      this.locationView = ((TextView)this.itemView.findViewById(R.id.fav_list_location));
    return this.locationView;
  }

  public final TextView getIconView()
  {
    if (this.iconView == null)
      this.iconView = ((TextView)this.itemView.findViewById(R.id.fav_list_icon));
    return this.iconView;
  }

  public final TextView getRainfallView()
  {
    if (this.rainfallView == null)
      this.rainfallView = ((TextView)this.itemView.findViewById(R.id.fav_rainfall));
    return this.rainfallView;
  }

  public final TextView getTemperatureView()
  {
    if (this.temperatureView == null)
      this.temperatureView = ((TextView)this.itemView.findViewById(R.id.fav_temperature));
    return this.temperatureView;
  }

  public final TextView getWindspeedView()
  {
    if (this.windspeedView == null)
      this.windspeedView = ((TextView)this.itemView.findViewById(R.id.fav_windspeed));
    return this.windspeedView;
  }

  public final TextView getTempSignView()
  {
    if (this.tempSignView == null)
      this.tempSignView = ((TextView)this.itemView.findViewById(R.id.fav_list_tempsign));
    return this.tempSignView;
  }

  public final TextView getRainIconView()
  {
    if (this.rainIconView == null)
      this.rainIconView = ((TextView)this.itemView.findViewById(R.id.fav_ic_rain));
    return this.rainIconView;
  }

  public final TextView getWindIconView()
  {
    if (this.windIconView == null)
      this.windIconView = ((TextView)this.itemView.findViewById(R.id.fav_ic_wind));
    return this.windIconView;
  }
}
