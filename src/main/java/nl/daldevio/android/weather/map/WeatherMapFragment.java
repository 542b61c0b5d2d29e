/*
 * Map fragment that shows weather-station markers in an all-places, curated or favorites mode.
 * Each load method sets the mode and starts a fetch thread; the thread's result runnable then runs
 * on the main thread and calls resetMarkers, an add method and applyFilterState, in that order.
 * Places are kept in MarkerFactory's shared list, while markerOptionsList holds the options of
 * markers added visible, which are used to fit the camera. Setup is deferred: onActivityCreated
 * posts MapInitRunnable, and initMap re-posts itself until getMap returns a map. Marker taps open
 * a station list or station details through DeviceNavigator, and saved state restores the mode,
 * layer and secondary pane.
 */
package nl.daldevio.android.weather.map;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.WazaBe.HoloEverywhere.LayoutInflater;
import com.WazaBe.HoloEverywhere.sherlock.SActivity;
import com.WazaBe.HoloEverywhere.widget.Button;
import com.WazaBe.HoloEverywhere.widget.LinearLayout;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Iterator;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.device.DeviceNavigator;
import nl.daldevio.android.weather.data.MarkerIconFactory;
import nl.daldevio.android.weather.favorite.Favorites;
import nl.daldevio.android.weather.favorite.FavoritesActivity;
import nl.daldevio.android.weather.favorite.FavoritesStore;
import nl.daldevio.android.weather.favorite.StationListFragment;
import nl.daldevio.android.weather.station.WeatherStation;
import nl.daldevio.android.weather.station.WeatherStationDetailActivity;
import nl.daldevio.android.weather.station.WeatherStationDetailsFragment;
import nl.daldevio.weather.R;

// Referenced classes of package nl.daldevio.android.weather.map:
//            CuratedListId, PlaceMarker, CuratedPlaceMarker, MarkerClusterer, 
//            MapDefaults, MarkerFactory, MapState, MapLayer, 
//            LocationUtils

public final class WeatherMapFragment extends SupportMapFragment implements GoogleMap.OnMarkerClickListener, View.OnClickListener
{

    /**
     * Set by MapInitRunnable; onMarkerClick uses it as the host when showing a fragment.
     */
    SActivity activity;
    /**
     * Read by the result runnables, CameraChangeListener and onSaveInstanceState, so it must be
     * set before they run. It is assigned in initMap or through setFilterState.
     */
    MapState filterState;
    /**
     * Assigned in initMap once getMap returns a map, or in resetMarkers if it was still null.
     */
    GoogleMap map;
    /**
     * Created in MapInitRunnable. Its enableClustering flag ends up equal to the show-all setting
     * of the last state applied.
     */
    MarkerClusterer markerRenderer;
    private StationListFragment favoritesFragment;
    String mapTitle;
    /**
     * Options of the markers added as visible; fitMapToMarkers bounds the camera to these. It is
     * null until MapInitRunnable or resetMarkers creates it, and resetMarkers and showDataLabels
     * empty it.
     */
    ArrayList markerOptionsList;
    /**
     * The mode set by the last load call or restore. It decides what a marker tap opens and is
     * saved in onSaveInstanceState.
     */
    CuratedListId viewMode;
    DaldeVioApplication application;
    /**
     * The last zoom seen by CameraChangeListener. It starts at 0, so the first camera change at
     * any other zoom counts as a zoom change.
     */
    float zoomLevel;

    public WeatherMapFragment()
    {
        mapTitle = "";
        zoomLevel = 0.0F;
        markerOptionsList = null;
    }

    public final void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        application = DaldeVioApplication.getInstance();
        // Restores the secondary pane's visibility from the value onSaveInstanceState stored, but
        // only on layouts that have that frame.
        if (bundle != null && DeviceNavigator.hasSecondaryFrame(getActivity()))
        {
            int i = bundle.getInt("nl.daldevio.android.map.secondarypane.isvisible");
            getActivity().findViewById(R.id.secondary_frame).setVisibility(i);
        }
        // Map setup is posted to run 100 ms later instead of here; MapInitRunnable then checks
        // visibility before it calls initMap.
        Log.d("MyMapFragment", (new StringBuilder()).append("Attach - ").append(isVisible()).toString());
        (new Handler()).postDelayed(new MapInitRunnable(this, bundle), 100L);
    }

    // Retries every 10 ms until the map is available, then sets up listeners, camera and markers
    final void initMap(Bundle bundle)
    {
        if (getMap() == null)
        {
            Log.d("MyMapFragment", "delaying map init");
            // If the fragment has no activity any more, the retry chain stops and the map is never
            // set up.
            if (getActivity() != null)
            {
                (new Handler()).postDelayed(new DelayedMapInitRunnable(this, bundle), 10L);
                return;
            }
        } else
        {
            map = getMap();
            map.setOnMarkerClickListener(this);
            map.setOnCameraChangeListener(new CameraChangeListener(this, (byte)0));
            map.setOnMapLoadedCallback(new MapLoadedListener(this, (byte)0));
            map.d();
            // The my-location button is set from whether location is enabled at init time; nothing
            // shown here updates it later.
            if (LocationUtils.isLocationEnabled())
            {
                map.getUiSettings().setMyLocationButtonEnabled(true);
            } else
            {
                map.getUiSettings().setMyLocationButtonEnabled(false);
            }
            // This state starts ready, so a later resetMarkers with it clears markers. It becomes
            // filterState only on the restore path below.
            MapState mapstate = new MapState();
            mapstate.setReady();
            MapDefaults mapdefaults = new MapDefaults();
            // A fresh start moves the camera to the defaults; a restore does not move it here.
            if (bundle == null)
            {
                moveCamera(mapdefaults);
            }
            if (bundle != null)
            {
                Log.d("MyMapFragmentsavedInstaceState ", bundle.toString());
                // Reads back the keys onSaveInstanceState wrote. MapLayer.valueOf throws if the
                // saved name matches no constant.
                viewMode = CuratedListId.fromValue(bundle.getInt("nl.daldevio.android.map.mode"));
                mapstate.setShowAll(bundle.getBoolean("nl.daldevio.android.map.clusterOnZoomEnabled"));
                mapstate.setLayer(MapLayer.valueOf(bundle.getString("nl.daldevio.android.map.datatype")));
                // Curated and favorites views redraw from the places still in MarkerFactory and
                // show the layer buttons and labels, without a new fetch.
                if (viewMode.equals(CuratedListId.Curated) || viewMode.equals(CuratedListId.Favorites))
                {
                    setSensorButtonsVisible(true);
                    addMarkers(MarkerFactory.getMarkers());
                    showDataLabels(mapstate.getLayer());
                }
                filterState = mapstate;
            }
            if (getArguments() != null)
            {
                Log.d("MyMapFragment arguments ", getArguments().toString());
            }
            // In all-places mode, a fresh start or a restore with no stored places refetches
            // everything. Otherwise the stored places are re-shown through a show-all state, and
            // the restored filterState is kept. For example, a rotation with 200 stored places
            // takes the else branch and only reclusters.
            if (viewMode == CuratedListId.ALL)
            {
                MapState mapstate1 = new MapState();
                mapstate1.setShowAll(true);
                mapstate1.enableMarkers();
                mapstate1.setLayer(MapLayer.None);
                mapstate1.setReady();
                if (MarkerFactory.getMarkers().isEmpty() || bundle == null)
                {
                    // With a position set, applyFilterState moves the camera to the defaults once
                    // the fetch result arrives.
                    mapstate1.setMapPosition(mapdefaults);
                    filterState = mapstate1;
                    loadAllStations();
                    return;
                } else
                {
                    applyFilterState(mapstate1);
                    return;
                }
            }
        }
    }

    private void showDataLabels(MapLayer maplayer)
    {
        // The list is emptied even when maplayer is null, so fitMapToMarkers sees no options until
        // markers are added again.
        markerOptionsList.clear();
        if (maplayer != null)
        {
            new MarkerIconFactory();
            // Every marker is removed, and only places whose first station has a value for the
            // chosen layer are drawn again; the rest stay off the map.
            map.clear();
            for (Iterator iterator = MarkerFactory.getMarkers().iterator(); iterator.hasNext();)
            {
                PlaceMarker placemarker = (PlaceMarker)iterator.next();
                // Each place must hold at least one station, and only the first station's reading
                // is shown.
                WeatherStation weatherstation = placemarker.getWeatherstations().get(0);
                Double value = null;
                String s = null;
                switch (maplayer)
                {
                // Layers without a case here leave value null, so no marker is drawn for that
                // place.
                default:
                    break;

                case Temperature: 
                    value = weatherstation.getOutsideTemperature();
                    // A reading of 21.5 gives the label "21.5 °C".
                    s = (new StringBuilder()).append(value).append(" °C").toString();
                    break;

                case Wind: 
                    value = weatherstation.getWindspeed();
                    s = (new StringBuilder()).append(value).append(" km/h").toString();
                    break;

                case Rain: 
                    value = weatherstation.getRainfall();
                    s = (new StringBuilder()).append(value).append(" mm").toString();
                    break;

                case UV: 
                    value = weatherstation.getUVI();
                    s = (new StringBuilder()).append(value).append(" UVI").toString();
                    break;
                }
                if (value != null)
                {
                    Log.d("MyMapFragment data: ", (new StringBuilder()).append(s).toString());
                    Paint paint = new Paint();
                    paint.setARGB(255, 255, 255, 255);
                    Rect rect = MarkerIconFactory.measureText(s, paint);
                    // The bitmap is twice the measured text size in each direction; text bounds of
                    // 40 by 12 pixels give an 80 by 24 bitmap.
                    int i = 2 * rect.width();
                    int j = 2 * rect.height();
                    Bitmap bitmap = Bitmap.createBitmap(i, j, android.graphics.Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    Paint paint1 = new Paint();
                    android.graphics.RectF rectf = new android.graphics.RectF(0.0F, 0.0F, i, j);
                    paint1.setStyle(android.graphics.Paint.Style.FILL);
                    canvas.drawRoundRect(rectf, 4F, 4F, paint1);
                    BitmapDescriptor icon = MarkerIconFactory.createIcon(bitmap, s);
                    // The bitmap is recycled right after the icon is built and must not be used
                    // afterwards.
                    bitmap.recycle();
                    addMarkerWithIcon(placemarker, icon);
                }
            }

        }
    }

    /**
     * Adds each given place to the map as visible and records it in markerOptionsList;
     * MarkerFactory's list is not changed.
     */
    final void addMarkers(ArrayList arraylist)
    {
        Iterator iterator = arraylist.iterator();
        do
        {
            if (!iterator.hasNext())
            {
                break;
            }
            PlaceMarker placemarker = (PlaceMarker)iterator.next();
            addMarkerVisibility(placemarker, true);
        } while (true);
    }

    private void moveCamera(MapDefaults mapdefaults)
    {
        double latitude = mapdefaults.getLatitude();
        double longitude = mapdefaults.getLongitude();
        float zoom = mapdefaults.getZoom();
        CameraUpdate cameraupdate = CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude));
        CameraUpdate cameraupdate1 = CameraUpdateFactory.zoomTo(zoom);
        // The map jumps to the center at once and then animates only the zoom, so the zoom
        // animation starts from the new center.
        map.moveCamera(cameraupdate);
        map.animateCamera(cameraupdate1);
    }

    /**
     * The mode is set before the fetch starts, so taps and saved state use the curated mode while
     * the request is pending.
     */
    public final void loadStation(int i)
    {
        viewMode = CuratedListId.Curated;
        (new StationFetchThread(this, i)).start();
    }

    public final void addCuratedMarkers(ArrayList arraylist)
    {
        // Each entry must be a CuratedPlaceMarker; MarkerFactory turns it into a PlaceMarker,
        // which is shown visible with the default pin.
        for (Iterator iterator = arraylist.iterator(); iterator.hasNext(); addMarkerWithIcon(MarkerFactory.createMarker((CuratedPlaceMarker)iterator.next()), BitmapDescriptorFactory.defaultMarker()));
    }

    public final void loadAllStations()
    {
        viewMode = CuratedListId.ALL;
        (new AllStationsFetchThread(this)).start();
    }

    /**
     * Stores each place in MarkerFactory and adds it to the map hidden. None are put in
     * markerOptionsList; what is shown is left to the clustering that applyFilterState runs next.
     */
    public final void updateMarkers(ArrayList arraylist)
    {
        Iterator iterator = arraylist.iterator();
        do
        {
            if (!iterator.hasNext())
            {
                break;
            }
            PlaceMarker placemarker = (PlaceMarker)iterator.next();
            MarkerFactory.addMarker(placemarker);
            addMarkerVisibility(placemarker, false);
        } while (true);
    }

    public final void loadFavorites()
    {
        viewMode = CuratedListId.Favorites;
        // Favorites are loaded from the store on the calling thread; only the network request runs
        // on the fetch thread.
        Favorites favorites = FavoritesStore.loadFavorites(getActivity());
        (new FavoritesFetchThread(this, favorites)).start();
    }

    public final void addStations(ArrayList arraylist)
    {
        WeatherStation weatherstation;
        // MarkerFactory.addWeatherStation runs in the loop's update step, after the body has
        // adjusted the station's thermometers.
        for (Iterator iterator = arraylist.iterator(); iterator.hasNext(); MarkerFactory.addWeatherStation(weatherstation))
        {
            weatherstation = (WeatherStation)iterator.next();
            if (weatherstation.getThermometers() != null)
            {
                if (!weatherstation.getThermometers().isEmpty())
                {
                    // Only the first thermometer is marked as outside; null or empty lists are
                    // skipped.
                    weatherstation.getThermometers().get(0).isOutside(true);
                }
                Log.d("MyMapFragment", (new StringBuilder()).append(weatherstation.getId()).toString());
            }
        }

        // Every marker in MarkerFactory is added to the map, not just this batch, which relies on
        // resetMarkers having run first.
        registerMarkerIds(MarkerFactory.getMarkers());
        Log.d("MyMapFragment", (new StringBuilder()).append(MarkerFactory.getMarkers().size()).toString());
    }

    /**
     * Stores the map-assigned id on each PlaceMarker so onMarkerClick can find it again. Only
     * options whose isVisible() is true are recorded.
     */
    private void registerMarkerIds(ArrayList arraylist)
    {
        for (Iterator iterator = arraylist.iterator(); iterator.hasNext();)
        {
            PlaceMarker placemarker = (PlaceMarker)iterator.next();
            // The map-assigned id is what MarkerFactory.findMarkerById matches when a marker is
            // tapped.
            placemarker.setMarkerID(map.addMarker(placemarker.getMarkerOptions()).getId());
            if (placemarker.getMarkerOptions().isVisible())
            {
                markerOptionsList.add(placemarker.getMarkerOptions());
            }
        }

    }

    /**
     * Adds the place with its options as they are, tracking it only if the options are already
     * visible, and returns those same options.
     */
    public final MarkerOptions addMarker(PlaceMarker placemarker)
    {
        MarkerOptions markeroptions = placemarker.getMarkerOptions();
        placemarker.setMarkerID(map.addMarker(markeroptions).getId());
        if (placemarker.getMarkerOptions().isVisible())
        {
            markerOptionsList.add(placemarker.getMarkerOptions());
        }
        return markeroptions;
    }

    private MarkerOptions addMarkerVisibility(PlaceMarker placemarker, boolean flag)
    {
        MarkerOptions markeroptions = placemarker.getMarkerOptions();
        // Visibility is set before the marker is added; only markers added visible are tracked for
        // camera fitting.
        markeroptions.visible(flag);
        placemarker.setMarkerID(map.addMarker(markeroptions).getId());
        if (flag)
        {
            markerOptionsList.add(placemarker.getMarkerOptions());
        }
        return markeroptions;
    }

    /**
     * Always shows the marker with the given icon and always tracks it for camera fitting.
     */
    private MarkerOptions addMarkerWithIcon(PlaceMarker placemarker, BitmapDescriptor icon)
    {
        MarkerOptions markeroptions = placemarker.getMarkerOptions();
        markeroptions.visible(true);
        markeroptions.icon(icon);
        placemarker.setMarkerID(map.addMarker(markeroptions).getId());
        markerOptionsList.add(placemarker.getMarkerOptions());
        return markeroptions;
    }

    @Override
    public final boolean onMarkerClick(Marker marker)
    {
        // Every path returns false, which lets the map run its default tap handling as well. Taps
        // on markers with no matching PlaceMarker do nothing else.
        PlaceMarker placemarker = MarkerFactory.findMarkerById(marker.getId());
        if (placemarker == null)
        {
            Log.d("MyMapFragment", "returning because pm = null: ");
            return false;
        }
        Log.d("MyMapFragment", (new StringBuilder()).append("placecount:  ").append(placemarker.getPlaceCount()).toString());
        // Clustered markers and markers covering more than one place do nothing; only a single,
        // unclustered place opens details.
        if (placemarker.getPlaceCount() != 1 || placemarker.isClustered())
        {
            Log.d("MyMapFragment", (new StringBuilder()).append("returning because placecount != 1: ").append(placemarker.getPlaceCount()).toString());
            return false;
        }
        Log.d("MyMapFragment", (new StringBuilder()).append("weatherstationsize: ").append(placemarker.getWeatherstations().size()).toString());
        WeatherStation weatherstation1;
        for (Iterator iterator = placemarker.getWeatherstations().iterator(); iterator.hasNext(); Log.d("MyMapFragment", (new StringBuilder()).append("weatherstation id: ").append(weatherstation1.getId()).toString()))
        {
            weatherstation1 = (WeatherStation)iterator.next();
        }

        // In all-places or favorites mode, several stations open a station list and one station
        // opens its details; a place with no stations opens nothing.
        if (viewMode == CuratedListId.ALL || viewMode == CuratedListId.Favorites)
        {
            ArrayList arraylist = placemarker.getWeatherstations();
            favoritesFragment = new StationListFragment();
            int ids[] = new int[arraylist.size()];
            for (int i = 0; i < arraylist.size(); i++)
            {
                ids[i] = ((WeatherStation)arraylist.get(i)).getId();
            }

            // For example, stations 12 and 40 at one place give ids {12, 40} for the list.
            if (placemarker.getWeatherstations().size() > 1)
            {
                Bundle bundle = new Bundle();
                bundle.putIntArray("nl.daldevio.android.sharedweather.favorites.stationids", ids);
                bundle.putBoolean("nl.daldevio.android.sharedweather.favorites.isdefaultmode", false);
                favoritesFragment.setArguments(bundle);
                DeviceNavigator.showFragment(activity, favoritesFragment, FavoritesActivity.class);
                if (DeviceNavigator.hasSecondaryFrame(getActivity()))
                {
                    getActivity().findViewById(R.id.secondary_frame).setVisibility(View.VISIBLE);
                }
            } else
            if (placemarker.getWeatherstations().size() == 1)
            {
                WeatherStationDetailsFragment weatherstationdetailsfragment = new WeatherStationDetailsFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putInt("nl.daldevio.android.sharedweather.weatherstationdetail.stationid", placemarker.weatherstations.get(0).getId());
                weatherstationdetailsfragment.setArguments(bundle1);
                DeviceNavigator.showFragment(activity, weatherstationdetailsfragment, WeatherStationDetailActivity.class);
                if (DeviceNavigator.hasSecondaryFrame(getActivity()))
                {
                    getActivity().findViewById(R.id.secondary_frame).setVisibility(View.VISIBLE);
                }
            }
        }
        // Curated mode always opens the first station's details, whatever the number of stations.
        if (viewMode == CuratedListId.Curated)
        {
            WeatherStationDetailsFragment weatherstationdetailsfragment1 = new WeatherStationDetailsFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putInt("nl.daldevio.android.sharedweather.weatherstationdetail.stationid", placemarker.weatherstations.get(0).getId());
            weatherstationdetailsfragment1.setArguments(bundle2);
            DeviceNavigator.showFragment(activity, weatherstationdetailsfragment1, WeatherStationDetailActivity.class);
            if (DeviceNavigator.hasSecondaryFrame(getActivity()))
            {
                getActivity().findViewById(R.id.secondary_frame).setVisibility(View.VISIBLE);
                return false;
            }
        }
        return false;
    }

    public final void onSaveInstanceState(Bundle bundle)
    {
        // State is written only while the fragment is visible; otherwise only the superclass state
        // is saved.
        if (isVisible())
        {
            // This value is stored when the layout has no secondary frame; onActivityCreated
            // applies a saved value only where the frame exists.
            int i = 8;
            if (DeviceNavigator.hasSecondaryFrame(getActivity()))
            {
                i = getActivity().findViewById(R.id.secondary_frame).getVisibility();
            }
            LatLng latlng = map.getCameraPosition().target;
            bundle.putDouble("nl.daldevio.android.map.cameralat", latlng.latitude);
            bundle.putDouble("nl.daldevio.android.map.cameralon", latlng.longitude);
            bundle.putFloat("nl.daldevio.android.map.zoomlevel", zoomLevel);
            bundle.putInt("nl.daldevio.android.map.mode", viewMode.getValue());
            // filterState must be non-null here; initMap reads these values back into a new
            // MapState.
            bundle.putBoolean("nl.daldevio.android.map.clusterOnZoomEnabled", filterState.isShowAll());
            bundle.putString("nl.daldevio.android.map.datatype", filterState.getLayer().name());
            bundle.putInt("nl.daldevio.android.map.secondarypane.isvisible", i);
        }
        super.onSaveInstanceState(bundle);
    }

    /**
     * Always empties the sensor button bar. When flag is true, it inflates the layer buttons and
     * routes the four buttons' clicks to onClick.
     */
    public final void setSensorButtonsVisible(boolean flag)
    {
        View view;
        Activity activity1 = getActivity();
        LinearLayout linearlayout = (LinearLayout)activity1.findViewById(R.id.map_buttons_sensordata);
        linearlayout.removeAllViews();
        if (flag)
        {
            view = ((LayoutInflater)activity1.getLayoutInflater()).inflate(R.layout.map_buttons);
            linearlayout.addView(view);
            ((Button)view.findViewById(R.id.button_menu_temperature)).setOnClickListener(this);
            ((Button)view.findViewById(R.id.button_menu_rain)).setOnClickListener(this);
            ((Button)view.findViewById(R.id.button_menu_wind)).setOnClickListener(this);
            ((Button)view.findViewById(R.id.button_menu_uv)).setOnClickListener(this);
        }
        return;
    }

    /**
     * Each layer button redraws the map with that layer's labels; the camera is then fitted to the
     * labelled markers.
     */
    public final void onClick(View view)
    {
        if (view.getId() == R.id.button_menu_temperature)
        {
            showDataLabels(MapLayer.Temperature);
        }
        if (view.getId() == R.id.button_menu_rain)
        {
            showDataLabels(MapLayer.Rain);
        }
        if (view.getId() == R.id.button_menu_uv)
        {
            showDataLabels(MapLayer.UV);
        }
        if (view.getId() == R.id.button_menu_wind)
        {
            showDataLabels(MapLayer.Wind);
        }
        // Runs for every click routed here, after showDataLabels has refilled markerOptionsList
        // with only the labelled markers.
        fitMapToMarkers();
    }

    private void fitMapToMarkers()
    {
        // The first check uses MarkerFactory's list, but the bounds come from markerOptionsList.
        // The second check is needed because LatLngBounds.Builder.build throws when no point was
        // included.
        if (!MarkerFactory.getMarkers().isEmpty())
        {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            MarkerOptions markeroptions;
            for (Iterator iterator = markerOptionsList.iterator(); iterator.hasNext(); builder.include(new LatLng(markeroptions.getPosition().latitude, markeroptions.getPosition().longitude)))
            {
                markeroptions = (MarkerOptions)iterator.next();
            }

            if (!markerOptionsList.isEmpty())
            {
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build()));
                return;
            }
        }
    }

    public final MapState getFilterState()
    {
        return filterState;
    }

    public final void applyFilterState(MapState mapstate)
    {
        // Clustering is off while the camera and labels are handled, and the last line leaves the
        // flag equal to isShowAll.
        markerRenderer.enableClustering = false;
        if (mapstate.getMapPosition() != null)
        {
            moveCamera(mapstate.getMapPosition());
        }
        if (mapstate.isClustering())
        {
            fitMapToMarkers();
        }
        // showDataLabels clears the map when a layer is set, so clustering has to come after it.
        if (mapstate.getLayer() != null)
        {
            showDataLabels(mapstate.getLayer());
        }
        if (mapstate.isShowAll())
        {
            markerRenderer.enableClustering = true;
            markerRenderer.cluster(map, this, MarkerFactory.getMarkers());
        }
        markerRenderer.enableClustering = mapstate.isShowAll();
    }

    public final void resetMarkers(MapState mapstate)
    {
        // A state that is not ready leaves everything untouched.
        if (mapstate.isReady())
        {
            // The shared place list is emptied first. The map is cleared only when map was still
            // null and getMap now returns one.
            MarkerFactory.markers.clear();
            if (map == null)
            {
                map = getMap();
                if (map != null)
                {
                    map.clear();
                }
            }
            // Creates the list if MapInitRunnable has not run yet, so later adds never meet null.
            if (markerOptionsList == null)
            {
                markerOptionsList = new ArrayList();
            } else
            {
                markerOptionsList.clear();
            }
        }
    }

    public final void setFilterState(MapState mapstate)
    {
        filterState = mapstate;
    }

    /**
     * Ignored once the fragment is detached.
     */
    public final void showFavoritesDetail(int ai[])
    {
        if (getActivity() != null)
        {
            StationListFragment stationlistfragment = new StationListFragment();
            Bundle bundle = new Bundle();
            bundle.putIntArray("nl.daldevio.android.sharedweather.favorites.stationids", ai);
            stationlistfragment.setArguments(bundle);
            // The host is taken from getActivity here rather than from the activity field.
            DeviceNavigator.showFragment((SActivity)getActivity(), stationlistfragment, FavoritesActivity.class);
            if (DeviceNavigator.hasSecondaryFrame(getActivity()))
            {
                getActivity().findViewById(R.id.secondary_frame).setVisibility(View.VISIBLE);
            }
        }
    }
}
