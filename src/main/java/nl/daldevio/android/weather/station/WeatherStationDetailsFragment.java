/*
 * Fragment that shows one weather station's details: last update, current conditions, sensor
 * blocks, indoor and outside thermometers, a filtered forecast strip and a user message.
 * onActivityCreated picks the station either from the one cached in DaldeVioApplication or, when
 * the arguments name a station id, by starting a StationLoader whose result returns through
 * postStationUpdate and StationUpdateTask on the main thread. render reads the station field and
 * fills the views found in the activity. While the fragment is not visible, render reposts itself
 * every 10 ms through RenderTask for as long as an activity is attached. A broadcast receiver is
 * registered in onAttach and unregistered in onDetach, and the list of favourite station ids
 * survives recreation through the saved instance state.
 */
package nl.daldevio.android.weather.station;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.WazaBe.HoloEverywhere.LayoutInflater;
import com.WazaBe.HoloEverywhere.app.Activity;
import com.WazaBe.HoloEverywhere.app.AlertDialog;
import com.WazaBe.HoloEverywhere.sherlock.SFragment;
import com.WazaBe.HoloEverywhere.widget.EditText;
import com.WazaBe.HoloEverywhere.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.placeholder.BundleCallback;
import nl.daldevio.android.weather.data.ClimaconIcons;
import nl.daldevio.android.weather.favorite.FavoritesStore;
import nl.daldevio.android.weather.station.WeatherStation.Forecast;
import nl.daldevio.android.weather.station.WeatherStation.Thermometer;
import nl.daldevio.api.Endpoint;
import nl.daldevio.device.RainMeterDevice;
import nl.daldevio.device.ThermometerDevice;
import nl.daldevio.device.UvMeterDevice;
import nl.daldevio.device.WindMeterDevice;
import nl.daldevio.weather.R;

import org.joda.time.DateTime;

public final class WeatherStationDetailsFragment extends SFragment implements OnKeyListener, BundleCallback
{
    /**
     * Log tag, also used by UserMessageSender.
     */
    public static String TAG = "WeatherStationDetails";

    /**
     * Station being shown; stays null until a station is loaded, and render then shows "--"
     * placeholders.
     */
    WeatherStation station;

    Typeface typeface;

    private ViewPager pager;

    private PagerAdapter pagerAdapter;

    /**
     * Message text view; looked up in onActivityCreated and again on every render, and its text
     * prefills the message dialog.
     */
    TextView comment;

    private LinearLayout feedLayout;

    /**
     * Number of sensor blocks that share the view width; with a 480 px wide view each block is 120
     * px.
     */
    private int columns = 4;

    /**
     * Read from the arguments; while true, every render of a non-null station opens the message
     * dialog and moves the pager to page 1.
     */
    private Boolean instantEdit = false;

    /**
     * Restored from the saved state first and taken from the arguments only when that gives
     * nothing; it is written back only when non-empty.
     */
    private int[] stationIds = null;

    /**
     * Registered in onAttach and unregistered in onDetach.
     */
    private BroadcastReceiver weatherIdReceiver = new StationIdReceiver( this );

    /**
     * Also stores the station in the application, where loadStation finds it after the fragment is
     * recreated.
     */
    public final void setStation( WeatherStation station )
    {
        this.station = station;
        DaldeVioApplication.getInstance().setWeatherStation( this.station );
    }

    @Override
    public final View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        return inflater.inflate( R.layout.weatherstationdetails, null );
    }

    @Override
    public final void onActivityCreated( Bundle savedInstanceState )
    {
        super.onActivityCreated( savedInstanceState );

        typeface = Typeface.createFromAsset( getActivity().getAssets(), "fonts/climacons.ttf" );

        // Small, normal and undefined screen sizes are locked to portrait; large and larger sizes
        // keep their free orientation.
        if( ( getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) == Configuration.SCREENLAYOUT_SIZE_NORMAL )
        {
            getActivity().setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
        }

        if( ( getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) == Configuration.SCREENLAYOUT_SIZE_SMALL )
        {
            getActivity().setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
        }

        if( ( getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) == Configuration.SCREENLAYOUT_SIZE_UNDEFINED )
        {
            getActivity().setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
        }

        // The pager lives in the activity's layout; when it is missing, no station is loaded at
        // all, because everything below is inside this check.
        pager = ( ViewPager ) getActivity().findViewById( R.id.wsd_pager );
        pagerAdapter = new StationPagerAdapter( this );

        if( pager != null )
        {
            pager.setAdapter( pagerAdapter );

            comment = ( TextView ) getActivity().findViewById( R.id.fav_det_comment );

            // On recreation the favourite ids saved by onSaveInstanceState are restored; they are
            // absent when none were saved.
            if( savedInstanceState != null )
            {
                stationIds = savedInstanceState.getIntArray( "nl.daldevio.android.sharedweather.favorites.stationids" );

                if( stationIds != null )
                {
                    Log.d( TAG, stationIds.length + " length of stationIds" );
                }
            }

            if( getArguments() != null )
            {
                Log.d( TAG, getArguments().toString() );

                // On recreation the station comes from the application cache instead of being
                // fetched again.
                if( savedInstanceState != null )
                {
                    loadStation();
                }
                else
                {
                    if( getArguments().isEmpty() )
                    {
                        loadStation();
                    }
                    else
                    {
                        // Bundle.getInt returns 0 when the key is absent, so a bundle without this
                        // key asks the loader for station 0.
                        Integer stationId = getArguments().getInt( "nl.daldevio.android.sharedweather.weatherstationdetail.stationid" );
                        instantEdit = getArguments().getBoolean( "nl.daldevio.android.sharedweather.weatherstationdetail.instant_edit_feed" );

                        // Ids restored from the saved state win over those passed in the
                        // arguments.
                        if( stationIds == null || stationIds.length == 0 )
                        {
                            stationIds = getArguments().getIntArray( "nl.daldevio.android.sharedweather.favorites.stationids" );
                        }

                        Log.d( TAG, "rerieving weatherstation: " + stationId );

                        // Asynchronous fetch; the view updates later, when postStationUpdate posts
                        // the result back to the main thread.
                        new StationLoader( this, stationId ).start();
                    }
                }
            }

            // Without arguments the cached station is shown, if the application holds one.
            if( getArguments() == null )
            {
                loadStation();
            }
        }
    }

    @Override
    public final void onAttach( Activity activity )
    {
        super.onAttach( activity );

        // Registration is tied to the activity given here; onDetach undoes it through getActivity.
        activity.registerReceiver( weatherIdReceiver, new IntentFilter( "nl.daldevio.android.WEATHER_ID_UPDATED" ) );
    }

    @Override
    public final void onDetach()
    {
        super.onDetach();

        if( this.weatherIdReceiver != null && getActivity() != null )
        {
            getActivity().unregisterReceiver( weatherIdReceiver );
        }
    }

    /**
     * Renders straight away only when the application already holds a station; otherwise the
     * screen waits for a later update.
     */
    private void loadStation() {
        WeatherStation weatherStation = DaldeVioApplication.getInstance().getWeatherStation();

        if (weatherStation != null) {
            this.setStation(weatherStation);
            this.render();
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        // Handler() binds to the main looper here; the 10 ms delay gives the fragment time to
        // become visible before VisibleRenderTask checks.
        new Handler().postDelayed( new VisibleRenderTask( this ), 10 );
    }

    @Override
    public final void onPause()
    {
        super.onPause();
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public final boolean onKey( View v, int keyCode, KeyEvent event )
    {
        // Returning true marks the back key as handled; all other keys pass on.
        if( keyCode == KeyEvent.KEYCODE_BACK )
        {
            return true;
        }

        return false;
    }

    /**
     * May be called from any thread, such as StationLoader's; the task is posted to the main
     * looper because views may only be changed there.
     */
    public final void postStationUpdate( WeatherStation station )
    {
        new Handler( Looper.getMainLooper() ).post( new StationUpdateTask( this, station ) );
    }

    @Override
    public final void onSaveInstanceState( Bundle outState )
    {
        // Empty or missing id lists are not saved, so a restore then yields null.
        if( stationIds != null && stationIds.length > 0 )
        {
            outState.putIntArray( "nl.daldevio.android.sharedweather.favorites.stationids", stationIds );
        }

        super.onSaveInstanceState( outState );
    }

    @Override
    public final void deliver( Bundle bundle )
    {

    }

    /**
     * Fills every detail view from the current station, or from placeholders when it is null. Must
     * run on the main thread, because it creates a Handler for the current thread and touches
     * views.
     */
    public final void render()
    {
        Handler handler;

        // Hidden fragment: render retries every 10 ms through RenderTask until it is visible; once
        // no activity is attached, the retries stop.
        if( isVisible() == false )
        {
            Log.d( TAG, "Would render screen, but screen is invisible. Activity = " + getActivity() );

            if( getActivity() != null )
            {
                handler = new Handler();
                handler.postDelayed( new RenderTask( this ), 10 );
            }
        }
        else
        {
            // Defaults shown when the station or one of its parts is missing.
            final String NON_AVAILABLE = "--";

            Integer pressure = null;
            Double windspeed = null;
            Double rainfall = null;
            Double UVI = null;
            String msgDecoded = "";
            String msgLastUpdate = "";
            String last_update = "";
            Double temperature = null;
            String placename = NON_AVAILABLE;
            String windDirection = null;
            String weather_descr = NON_AVAILABLE;
            int weatherCode = 0;
            ArrayList<Forecast> forecast = null;
            ArrayList<Thermometer> indoor_thermometers = null;

            if( station != null )
            {
                // Concatenation turns a null last update into the text "null", which the check
                // below filters out.
                last_update = "" + station.getLastUpdate();
                msgDecoded = station.getMessageDecoded();

                if( station.getPlace() != null )
                {
                    weatherCode = station.getPlace().wwo_weather_code;
                    placename = ( station.getPlace().getNameDecode() != null ) ? station.getPlace().getNameDecode().toUpperCase() : NON_AVAILABLE;
                    weather_descr = ( station.getPlace().weather_description != null ) ? station.getPlace().weather_description.toUpperCase() : NON_AVAILABLE;
                    pressure = station.getPlace().pressure;
                    forecast = station.getPlace().getForecasts();
                }

                if( station.getOutsideThermometer() != null )
                {
                    temperature = station.getOutsideThermometer().temperature;
                }

                if( station.getWindmeter() != null )
                {
                    windspeed = station.getWindmeter().getWindspeed();
                    windDirection = station.getWindmeter().getWind_direction();
                }

                if( station.getUVMeter() != null )
                {
                    UVI = station.getUVMeter().getUVI();
                }

                if( station.getRainmeter() != null )
                {
                    rainfall = station.getRainmeter().rainfall;
                }

                indoor_thermometers = station.getIndoorThermometers();
            }

            Log.d( TAG, "Setting up details" );

            // RENDER LAST UPDATE
            if( last_update != null && last_update.equals( "null" ) == false && last_update.equals( "" ) == false )
            {
                TextView lastUpdateField = ( TextView ) getActivity().findViewById( R.id.fav_det_lastupdate );

                // The value is expected as "<date> <time>"; the date part is parsed by Joda-Time
                // and the time part is shown on its own when the day matches today.
                DateTime dateParts = new DateTime( last_update.split( " " )[0] );

                int lastUpdateDay = dateParts.dayOfMonth().get();
                // The month name comes in the default locale and gets an upper-case first letter,
                // for example "may" becomes "May".
                String monthName = dateParts.monthOfYear().getAsText();
                char lastUpdateMonth = monthName.charAt( 0 );

                String monthUpper = Character.toUpperCase( lastUpdateMonth ) + monthName.substring( 1 );
                Date currentDate = Calendar.getInstance().getTime();
                int currentDateDay = currentDate.getDate();

                // Only the day of month is compared with today's, not month or year. A match shows
                // the time, such as "14:30"; otherwise the text reads "Month (day) ".
                if( currentDateDay == lastUpdateDay )
                {
                    lastUpdateField.setText( last_update.split( " " )[1] );
                }
                else
                {
                    lastUpdateField.setText( monthUpper + " (" + lastUpdateDay + ") " );
                }
            }

            // RENDER FAVICON OR HIDE FAVICON
            if( station != null && SelectedStation.contains( station.getId() ) == true )
            {
                ( ( CheckBox ) getActivity().findViewById( R.id.fav_det_favicon ) ).setVisibility( View.GONE );
            }
            else
            {
                ( ( CheckBox ) getActivity().findViewById( R.id.fav_det_favicon ) ).setOnClickListener( new FavoriteClickListener( this ) );

                // Stations other than the SelectedStation one keep the checkbox, which is ticked
                // when the station id is among the stored favourites.
                CheckBox favicon = ( ( CheckBox ) getActivity().findViewById( R.id.fav_det_favicon ) );

                if( station != null )
                {
                    int currentWeatherStationID = station.getId();
                    // Favourites are read from FavoritesStore on every render; the int id is
                    // boxed, so the list matches it by Integer value.
                    ArrayList<Integer> favoritesIDs = FavoritesStore.loadFavorites( getActivity() ).getIds();
                    favicon.setChecked( favoritesIDs.contains( currentWeatherStationID ) );
                }
            }

            // RENDER CLIMACON IMAGE
            Typeface climaFont = Typeface.createFromAsset( getActivity().getAssets(), "fonts/climacons.ttf" );
            // Without a place, weatherCode stays 0 and that code's glyph is shown.
            TextView forecastClimacon = ( TextView ) getActivity().findViewById( R.id.fav_det_cloudiness );

            forecastClimacon.setText( ClimaconIcons.getClimacon( weatherCode ) );
            forecastClimacon.setTypeface( climaFont );

            // RENDER ROTATING ANIMATION
            if( station != null )
            {
                // Only station id 700 gets a 2-second spin from 0 to 359 degrees around the point
                // (50, 50) in pixels.
                if( station.getId() == 700 )
                {
                    RotateAnimation anim = new RotateAnimation( 0.0f, 359.0f, 50.0f, 50.0f );
                    anim.setDuration( 2000 );

                    forecastClimacon.setAnimation( anim );
                }
            }

            // RENDER CURRENT TEMPERATURE
            String mTemperature = NON_AVAILABLE;

            if( temperature != null )
            {
                mTemperature = temperature.toString();
            }

            // Double.toString always yields a dot, so 21.5 splits into "21" and ".5". A null
            // temperature leaves "--", which has no dot, and the right part stays empty.
            int firstDotIndex = mTemperature.indexOf( "." );
            String tempDigit = null;
            String tempRight = null;

            if( firstDotIndex != -1 )
            {
                tempDigit = mTemperature.substring( 0, firstDotIndex );
                tempRight = mTemperature.substring( mTemperature.indexOf( "." ), mTemperature.length() );
            }
            else
            {
                tempDigit = NON_AVAILABLE;
                tempRight = "";
            }

            TextView fav_det_temp_leftdigit = ( TextView ) getActivity().findViewById( R.id.fav_det_temp_leftdigit );
            TextView fav_det_temp_rightdigit = ( TextView ) getActivity().findViewById( R.id.fav_det_temp_rightdigit );
            TextView fav_det_unitsign = ( TextView ) getActivity().findViewById( R.id.fav_det_unitsign );
            LinearLayout temperatureWrapper = ( LinearLayout ) getActivity().findViewById( R.id.fav_det_temp );

            temperatureWrapper.setOnClickListener( new TemperatureClickListener( this ) );

            fav_det_temp_leftdigit.setText( tempDigit );
            fav_det_temp_rightdigit.setText( tempRight );

            // Without a temperature the unit sign keeps whatever text the layout gave it.
            if( temperature != null )
            {
                fav_det_unitsign.setText( "\u00B0C" );
            }

            // RENDER PLACENAME
            ( ( TextView ) getActivity().findViewById( R.id.fav_det_city ) ).setText( placename );

            // RENDER WEATHER DESCR
            TextView descField = ( TextView ) getActivity().findViewById( R.id.fav_det_weatherdesc );
            // The description becomes a string resource key, for example "PARTLY CLOUDY" becomes
            // "partly_cloudy". getIdentifier returns 0 when no such resource exists, and the raw
            // upper-case text is shown instead.
            String stringName = weather_descr.replace( " ", "_" ).toLowerCase();
            Log.d( TAG, stringName + "|is the key" );
            int id = getResources().getIdentifier( stringName, "string", getActivity().getPackageName() );

            if( id != 0 )
            {
                descField.setText( id );
            }
            else
            {
                descField.setText( weather_descr );
            }

            // RENDER WIND
            String windDisplay = null;

            // The part before the first space, or the whole text when it has no space, is looked
            // up as a string resource: "NW 315" gives key "NW". Without a match, the raw part is
            // kept.
            if( windspeed != null && windDirection != null )
            {
                int spaceIndex = windDirection.indexOf( " " );
                windDisplay = ( spaceIndex != -1 ) ? windDirection.substring( 0, spaceIndex ) : windDirection;

                if( windDisplay != null && windDisplay.equals( "" ) == false )
                {
                    Resources res = getResources();
                    int windDirId = res.getIdentifier( windDisplay, "string", getActivity().getPackageName() );

                    if( windDirId != 0 )
                    {
                        windDisplay = getString( windDirId );
                    }
                }
            }

            // Read separately here; the message block below only renders when this value is a real
            // date.
            if( station != null )
            {
                msgLastUpdate = station.getMessageLastUpdate();
            }

            // CALCULATE SIZES OF SENSOR VIEWS
            int layoutWidth = getView().getWidth();
            int layoutHeight = getView().getHeight();

            final int CALC_PERCENT = 24; // Relative to screensize

            // Integer division truncates before scaling: an 850 px high view gives (850 / 100) *
            // 24 = 8 * 24 = 192 px. getView() must be non-null at this point.
            int width = layoutWidth / columns;
            int height = ( layoutHeight / 100 ) * CALC_PERCENT;

            // A missing reading gives a null text for its block. The wind text reads, for example,
            // "NW 12.0 km/h", and drops the direction part when no direction is known.
            String sPressure = ( pressure != null ) ? pressure + " mbar" : null;
            String sRainfall = ( rainfall != null ) ? rainfall + " mm" : null;
            String sWindspeed = ( windspeed != null ) ? ( ( ( windDisplay != null ) ? windDisplay + " " : "" ) + windspeed + " km/h" ) : null;
            String sUV = ( UVI != null ) ? ( UVI + " UVI" ) : null;

            final LinearLayout table = ( LinearLayout ) getActivity().findViewById( R.id.fav_det_midsegment );
            // Clearing first keeps repeated renders from stacking duplicate blocks. The order that
            // follows is pressure, wind, UV, rain, then the thermometers that renderThermometers
            // appends.
            table.removeAllViews();

            SensorBlock sensorPressure = new SensorBlock( "|", sPressure, width, height, this );
            SensorBlock sensorWindspeed = new SensorBlock( "k", sWindspeed, width, height, this );
            SensorBlock sensorUV = new SensorBlock( "v", sUV, width, height, this );
            SensorBlock sensorRainfall = new SensorBlock( "{", sRainfall, width, height, this );

            // A graph is attached only where both the device and its reading exist; each device
            // carries the sensor's local id and name, together with the station id.
            if( station != null )
            {
                if( station.getWindmeter() != null && windspeed != null )
                {
                    WindMeterDevice wd = new WindMeterDevice();
                    wd.setDeviceId( station.getWindmeter().local_id );
                    wd.setName( station.getWindmeter().name );

                    sensorWindspeed.showGraph( wd, station.getId() );
                }

                if( station.getUVMeter() != null && UVI != null )
                {
                    UvMeterDevice um = new UvMeterDevice();
                    um.setDeviceId( station.getUVMeter().local_id );
                    um.setName( station.getUVMeter().name );

                    sensorUV.showGraph( um, station.getId() );
                }

                if( station.getRainmeter() != null && rainfall != null )
                {
                    RainMeterDevice rm = new RainMeterDevice();
                    rm.setDeviceId( station.getRainmeter().local_id );
                    rm.setName( station.getRainmeter().name );

                    sensorRainfall.showGraph( rm, station.getId() );
                }
            }

            table.addView( sensorPressure.getLayout() );
            table.addView( sensorWindspeed.getLayout() );
            table.addView( sensorUV.getLayout() );
            table.addView( sensorRainfall.getLayout() );

            // Appends to the same table as the four blocks above, so it must run after the table
            // is cleared and filled.
            renderThermometers( indoor_thermometers );

            // renderForecasts receives null unchanged when the station has no place or no
            // forecasts.
            ArrayList<Forecast> rightForecasts = filterForecasts( forecast );

            renderForecasts( rightForecasts );


            // RENDER MESSAGE OR FEED
            int messageWidth = getView().getWidth();

            comment = ( TextView ) getActivity().findViewById( R.id.fav_det_comment );

            feedLayout = ( LinearLayout ) getActivity().findViewById( R.id.fav_det_feedlayout );

            TextView comment_update = ( TextView ) getActivity().findViewById( R.id.fav_det_comment_lastupdate );

            // Same date handling as the last-update field, except that a same-day match shows
            // "label: Month day time" and any other day shows "label: Month day ".
            if( msgLastUpdate != null && msgLastUpdate.equals( "null" ) == false && msgLastUpdate.equals( "" ) == false )
            {
                DateTime dateParts = new DateTime( msgLastUpdate.split( " " )[0] );

                int lastUpdateDay = dateParts.dayOfMonth().get();
                String monthName = dateParts.monthOfYear().getAsText();
                char lastUpdateMonth = monthName.charAt( 0 );

                String monthUpper = Character.toUpperCase( lastUpdateMonth ) + monthName.substring( 1 );
                Date currentDate = Calendar.getInstance().getTime();
                int currentDateDay = currentDate.getDate();

                if( currentDateDay == lastUpdateDay )
                {
                    comment_update.setText( getString( R.string.sw_feed_lastupdate ) + ": " + monthUpper + " " + lastUpdateDay + " " + msgLastUpdate.split( " " )[1] );
                }
                else
                {
                    comment_update.setText( getString( R.string.sw_feed_lastupdate ) + ": " + monthUpper + " " + lastUpdateDay + " " );
                }

                // The message text and the feed click handling are applied only when the message
                // has a usable last-update value.
                comment.setWidth( messageWidth );
                comment.setText( msgDecoded );

                if( station != null )
                {
                    if( SelectedStation.contains( station.getId() ) == true )
                    {
                        Log.d( TAG, "weatherStationIDS" + station.getId() + " | " + SelectedStation.getIds() );

                        if( feedLayout != null )
                        {
                            // Only the SelectedStation station gets the message background and the
                            // click listener that edits the feed.
                            feedLayout.setBackgroundResource( R.drawable.usermessage );
                        }

                        if( comment != null )
                        {
                            feedLayout.setOnClickListener( new FeedClickListener( this ) );
                        }
                    }
                }
            }

            int viewPagerWidth = getView().getWidth();
            // The top section takes 40% of the view height, rounded down to whole hundredths
            // first, and its left column takes half the width.
            int viewPagerHeight = ( ( getView().getHeight() / 100 ) * 40 );

            LayoutParams left = new LayoutParams( viewPagerWidth / 2, LayoutParams.FILL_PARENT );
            LinearLayout top_left = ( LinearLayout ) getActivity().findViewById( R.id.fav_det_top_left );
            top_left.setLayoutParams( left );

            LayoutParams params = new LayoutParams( LayoutParams.FILL_PARENT, viewPagerHeight );
            LinearLayout layoutToPopulateStationInfo = ( LinearLayout ) getActivity().findViewById( R.id.fav_det_toplayout );
            layoutToPopulateStationInfo.setLayoutParams( params );

            if( station != null )
            {
                // A non-empty message switches the pager to its second page.
                if( station.getMessage() != null && station.getMessage().equals( "" ) == false )
                {
                    pager.setCurrentItem( 1 );
                }

                getActivity().setTitle( station.getName() );

                if( instantEdit == true )
                {
                    showMessageDialog();
                    pager.setCurrentItem( 1 );
                }
            }
        }
    }

    /**
     * Adds one block per indoor thermometer to the sensor table, and then one block for the
     * outside thermometer when that has a temperature. A null indoor list skips everything,
     * including the outside thermometer.
     */
    private void renderThermometers( ArrayList<Thermometer> indoor_thermometers )
    {
        if( indoor_thermometers != null )
        {
            int layoutWidth = getView().getWidth();
            int layoutHeight = getView().getHeight();

            final int CALC_PERCENT = 24; // Relative to screensize

            int width = layoutWidth / columns;
            int height = ( layoutHeight / 100 ) * CALC_PERCENT;

            LinearLayout table = ( LinearLayout ) getActivity().findViewById( R.id.fav_det_midsegment );

            for( Thermometer th : indoor_thermometers )
            {
                Double iTemp = th.temperature;
                String iThermometer = ( th.temperature != null ) ? iTemp + " \u00B0C" : null;

                SensorBlock sensor = new SensorBlock( "+", iThermometer, width, height, this );

                // The graph needs a known temperature; without one the block is still added, with
                // a null text.
                if( station != null )
                {
                    if( th.temperature != null )
                    {
                        ThermometerDevice td = new ThermometerDevice();
                        td.setDeviceId( th.local_id );
                        td.setName( th.name );

                        sensor.showGraph( td, station.getId() );
                    }
                }

                table.addView( sensor.getLayout() );
            }

            if( station == null || station.getOutsideThermometer() == null )
            {
                return;
            }

            // The text comes from getOutsideTemperature, while the check uses the thermometer's
            // own temperature field.
            Double oTemp = station.getOutsideTemperature();
            String oThermometer = ( station.getOutsideThermometer().temperature != null ) ? oTemp + " \u00B0C" : null;

            if( station.getOutsideThermometer().temperature != null )
            {
                SensorBlock sensor = new SensorBlock( "+", oThermometer, width, height, this );

                ThermometerDevice outside = new ThermometerDevice();
                outside.setDeviceId( station.getOutsideThermometer().local_id );
                outside.setName( station.getOutsideThermometer().name );

                sensor.showGraph( outside, station.getId() );

                table.addView( sensor.getLayout() );
            }
        }
    }

    /**
     * Picks at most one forecast per day, all at the same hour of day, and keeps them in list
     * order. The first entry's time decides which 3-hour series the list follows, and the current
     * hour decides which 6-hour slot of that series to show. Precondition: a non-null list must be
     * non-empty, because get(0) throws otherwise. The station is non-null here because the list
     * comes from it.
     */
    private ArrayList<Forecast> filterForecasts( ArrayList<Forecast> allForecasts )
    {
        if( allForecasts == null ) return null;
        ArrayList<Forecast> filteredForecast = new ArrayList<Forecast>();

        String[] hoursSet0 = { "01:00", "04:00", "07:00", "10:00", "13:00", "16:00", "19:00", "22:00" };
        String[] hoursSet1 = { "02:00", "05:00", "08:00", "11:00", "14:00", "17:00", "20:00", "23:00" };
        String[] hoursSet2 = { "03:00", "06:00", "09:00", "12:00", "15:00", "18:00", "21:00", "00:00" };

        String firstOfList = allForecasts.get( 0 ).getTime();

        Log.d( TAG, "firstforecasttime: " + firstOfList );

        // 2 is the default: it covers the "03:00" series and also any first time that matches none
        // of the series, so hoursSet2 is never compared.
        int offset = 2;

        for( int i = 0; i < hoursSet0.length; i++ )
        {
            if( hoursSet0[i].equals( firstOfList ) )
            {
                offset = 0;
                break;
            }
            else if( hoursSet1[i].equals( firstOfList ) )
            {
                offset = 1;
                break;
            }
        }

        String[] NEEDED_HOURS = new String[] { "01:00", "07:00", "13:00", "19:00" };

        if( offset == 1 )
        {
            NEEDED_HOURS = new String[] { "02:00", "08:00", "14:00", "20:00" };
        }
        else if( offset == 2 )
        {
            NEEDED_HOURS = new String[] { "03:00", "09:00", "15:00", "21:00" };
        }

        // Worked example: offset 0 at hour 9 falls in 7 <= 9 < 13 and picks "13:00". Offset 1 at
        // hour 14 fails the first two ranges, passes 14 >= 14 and 14 < 20, and picks "20:00".
        // Offset 0 at hour 0 matches no range and keeps "01:00".
        int currentHour = Calendar.getInstance().get( Calendar.HOUR_OF_DAY );

        String nearestHour = NEEDED_HOURS[0];

        if( currentHour >= offset + 1 && currentHour < offset + 7 )
        {
            nearestHour = NEEDED_HOURS[1];
        }
        else if( currentHour >= offset + 7 && currentHour < offset + 13 )
        {
            nearestHour = NEEDED_HOURS[2];
        }
        else if( currentHour >= offset + 13 )
        {
            if( currentHour < offset + 19 )
            {
                nearestHour = NEEDED_HOURS[3];
            }
            else
            {
                nearestHour = NEEDED_HOURS[0];
            }
        }

        Log.d( TAG, "weatherstation: " + station.getId() + " nearestHour= " + nearestHour );

        // Holds the days already taken, so only the first forecast at the chosen hour counts for
        // each day.
        ArrayList<String> dayCheck = new ArrayList<String>();

        for( int i = 0; i < allForecasts.size(); i++ )
        {
            Forecast f = allForecasts.get( i );
            String fDay = f.getDay();

            if( dayCheck.contains( fDay ) == false && f.getTime().equals( nearestHour ) )
            {
                Log.d( TAG, "new filtered forecast " + i );
                dayCheck.add( fDay );
                filteredForecast.add( f );
            }
        }

        return filteredForecast;
    }

    /**
     * Rebuilds the forecast strip with one block per forecast, each a fifth of the view width and
     * 36% of its height. A null list leaves the old blocks in place; an empty list clears the
     * strip.
     */
    private void renderForecasts( ArrayList<Forecast> forecast )
    {
        if( forecast != null )
        {
            int width = getView().getWidth();
            int segmentwidth = width / 5;

            int height = getView().getHeight();
            int segmentheight = ( ( height / 100 ) * 36 );

            LinearLayout forecastLayout = ( LinearLayout ) getActivity().findViewById( R.id.fav_det_forecast );
            forecastLayout.removeAllViews();

            Typeface climaFont = Typeface.createFromAsset( getActivity().getAssets(), "fonts/climacons.ttf" );

            for( Forecast f : forecast )
            {
                LinearLayout l = ( LinearLayout ) getLayoutInflater().inflate( R.layout.forecastblock_wsd );
                l.setLayoutParams( new ViewGroup.LayoutParams( segmentwidth, segmentheight ) );

                TextView textday = ( TextView ) l.findViewById( R.id.forecast_day_text );

                // Compared by reference, so the first element is labelled as today and the rest
                // get their short day name.
                if( f == forecast.get( 0 ) )
                {
                    textday.setText( getString( R.string.today ).toUpperCase() );
                }
                else
                {
                    textday.setText( f.getDayShort().toUpperCase() );
                }

                TextView weatherclimacon = ( TextView ) l.findViewById( R.id.forecast_icon );
                weatherclimacon.setText( ClimaconIcons.getClimacon( f.wwo_weather_code ) );
                weatherclimacon.setTypeface( climaFont );

                TextView highTemp = ( TextView ) l.findViewById( R.id.forecast_max_temp );
                highTemp.setText( f.temperature_max_c + "\u00B0C" );

                TextView lowTemp = ( TextView ) l.findViewById( R.id.forecast_min_temp );
                lowTemp.setText( f.temperature_min_c + "\u00B0C" );

                forecastLayout.addView( l );
            }
        }
    }

    /**
     * Opens a dialog whose text field is limited to 140 characters and prefilled with the current
     * message. MessageOkListener and MessageCancelListener handle the two buttons.
     */
    public final void showMessageDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder( this.getActivity() );

        builder.setTitle( this.getString( R.string.sw_weatherstation_message_dialog_title ) );
        builder.setMessage( this.getString( R.string.sw_weatherstation_message_dialog_message ) );
        int maxLength = 140;

        final EditText input = new EditText( this.getActivity() );
        input.setFilters( new InputFilter[] { new InputFilter.LengthFilter( maxLength ) } );

        if( comment != null )
        {
            input.setText( comment.getText() );
        }

        builder.setView( input );

        builder.setPositiveButton( android.R.string.ok, new MessageOkListener( this, input ) );
        builder.setNegativeButton( R.string.cancel, new MessageCancelListener( this ) );
        builder.show();
    }

    // Sends the given messages to the DaldeVio on a background thread
    static void sendUserMessage( WeatherStationDetailsFragment fragment, ArrayList messages )
    {
        // The endpoint is read on the calling thread; the message id list goes to the sender
        // unchanged and must not be empty.
        Endpoint endpoint = DaldeVioApplication.getInstance().getConnection();
        new UserMessageSender( fragment, endpoint, messages ).start();
    }
}
