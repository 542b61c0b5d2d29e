package nl.daldevio.android.weather.favorite;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.WazaBe.HoloEverywhere.sherlock.SListFragment;
import com.WazaBe.HoloEverywhere.widget.ListView;

import java.util.ArrayList;

import nl.daldevio.android.device.DetailsNavigator;
import nl.daldevio.android.device.DeviceNavigator;
import nl.daldevio.android.placeholder.BundleCallback;
import nl.daldevio.android.weather.station.StationRepository;
import nl.daldevio.android.weather.station.WeatherStation;
import nl.daldevio.android.weather.station.WeatherStationDetailActivity;
import nl.daldevio.android.weather.station.WeatherStationDetailsFragment;
import nl.daldevio.weather.R;

public class StationListFragment extends SListFragment implements BundleCallback {

	static String logTag = "Favorites";
	
	// adapter to fill list with data.
	FavoriteAdapter adapter;
	
	//color variables
	String headerColor  = "#000000";
	String subHeaderColor  = "#BBBBBB";
	private boolean showHeaders = false;
	
	private int[] stationIds = null;
	
	// arraylist with all views to show.
	private ArrayList<View> listViews;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Headers are used only when the arguments carry a station id array.
		super.onActivityCreated(savedInstanceState);	
		
		// This fragment has an options menu
		setHasOptionsMenu(true);
		
		DetailsNavigator.styleListFragment(this);

		// default views to show the weatherstations.
		listViews = new ArrayList<View>();
		
		// get arguments put in bundle in activity.
		if (getArguments() != null)
		{
			// These ids are later passed on to every detail fragment; they are null when the
			// arguments did not include them.
			stationIds = getArguments().getIntArray("nl.daldevio.android.sharedweather.favorites.stationids");
			
			if (stationIds != null)
			{
				this.loadStations(stationIds);
				showHeaders = true;
			}
		}
		
		// Shown by the list fragment whenever the adapter has no rows.
		setEmptyText(getString(R.string.fav_empty_list_message));
	}
	
	/**
	 * Shows the given weatherstations in the list.
	 * 
	 * When headers are enabled, the stations are split under two headers:
	 * top stations (score of 2 or more) and other stations.
	 * 
	 * @param stations weatherstations to show
	 */
	public final void showStations(ArrayList<WeatherStation> stations){
		// Results that arrive after the fragment is detached are dropped.
		if(getActivity() != null)
		{
			// The repository is replaced first, so position-based lookups such as openStationAt
			// use this list.
			StationRepository.setStations(stations);
			Log.d(logTag, "TESTETSTETSTETSTETSTETSTETST");
			// This first adapter only builds the station rows; a second one wraps the finished
			// list below.
			adapter = new FavoriteAdapter(this, getActivity(),listViews);
			Log.d(logTag,"new adapter xd");
			ArrayList<View> temp;
			
			temp = new ArrayList<View>();
			
			if(showHeaders){
				TextView topStations, otherStations;

				topStations =(TextView)getLayoutInflater().inflate(R.layout.favorite_header); // addHeaders
				topStations.setText(getString(R.string.sw_favs_top_stations));
				topStations.setTag("header");
				otherStations = (TextView)getLayoutInflater().inflate(R.layout.favorite_header); // addHeaders
				otherStations.setText(getString(R.string.sw_favs_other_stations));
				otherStations.setTag("header");
				
				ArrayList<WeatherStation> top = new ArrayList<WeatherStation>();
				ArrayList<WeatherStation> other = new ArrayList<WeatherStation>();
				
				for (WeatherStation s : stations)
				{
					// A score of 2 or more places a station under the top header. For example,
					// scores 3, 1 and 2 put the first and third stations in top, in their original
					// order.
					if (s.getScore() >= 2)
						top.add(s);
					else
						other.add(s);
				}
				// The repository holds the stations in the rows' order, as the position lookups read it
				stations.clear();
				stations.addAll(top);
				stations.addAll(other);
				
				// if not empty a header can be shown
				if (!top.isEmpty()){
					temp.add((View)topStations);
					
					// add every item in topstations to listviews.
					for (WeatherStation s : top)
					{
						View view = adapter.createStationView(s);
						temp.add(view);
					}
				}
				if (!other.isEmpty()){
					temp.add((View)otherStations);
					// add every item in otherstations to listviews.
					for (WeatherStation s : other)
					{
						View view = adapter.createStationView(s);
						temp.add(view);
					}
				}
			}else{
				for (WeatherStation station : stations)
				{
					View view = adapter.createStationView(station);
					temp.add(view);
				}
				
			}
			listViews = temp;
			
			Log.d(logTag, listViews.toString());
			// The new adapter is built on the finished views, including any header rows.
			adapter = new FavoriteAdapter(this, getActivity(),listViews);
			Log.d(logTag, adapter.toString());
			setListAdapter(adapter);
			Log.d(logTag, "succesfully set listadapter");
		}
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// The station is looked up by the clicked view rather than by position.
		WeatherStation station = adapter.getStation(v);
		openStationDetail(station);
	}
	
	public final void openStationAt(int position) 
	{
		// The position is used both as the adapter selection and as the repository index, so the
		// two must line up.
		adapter.setSelectedPosition(position);

		WeatherStation station = StationRepository.getStation(position);
		openStationDetail(station);
	}

	public final void loadStations(int[] stationIds) 
	{
		new StationIdsLoadThread(this, stationIds).start();
	}

	/**
	 * opens station detail when a station is clicked in the list
	 * @param station
	 */
	private void openStationDetail(WeatherStation station){
		// create a new Details fragment
		WeatherStationDetailsFragment fragment = new WeatherStationDetailsFragment();
	    
		Bundle args = new Bundle();
	    args.putIntArray("nl.daldevio.android.sharedweather.favorites.stationids", stationIds);
		args.putInt("nl.daldevio.android.sharedweather.weatherstationdetail.stationid", station.getId());
		fragment.setArguments(args); 
       
		// pass the station to the fragment
		fragment.setStation(station);
		
		// The "stationlist" name identifies this back-stack entry.
		DeviceNavigator.showFragmentWithBackStack(getSActivity(), fragment, WeatherStationDetailActivity.class, "stationlist");
	}
	
	@Override
	public final void deliver(Bundle args) 
	{
		// The bundle is only logged; the stations come from the process-wide repository instead.
		Log.d(logTag,  "restore bundle data: "+args);
		ArrayList<WeatherStation> stations = StationRepository.getStations();
		showStations(stations);
	}


}
