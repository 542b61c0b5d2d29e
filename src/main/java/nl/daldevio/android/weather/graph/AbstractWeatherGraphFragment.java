/*
 * Queues weather graph downloads for one sensor and station, opens the same graph full screen, and
 * keeps the title in step with the pager. The sensor is rebuilt from the "nl.daldevio.device"
 * reference in the fragment arguments, and the station id comes from the stationid argument.
 * queueGraph puts WeatherGraphRequest objects into the inherited pendingQueue and starts
 * loadNextGraph only when no stats task is running. Subclasses supply the graph id, the intervals
 * and the text built from each response.
 */
package nl.daldevio.android.weather.graph;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import com.WazaBe.HoloEverywhere.widget.TextView;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.device.DeviceGraphActivity;
import nl.daldevio.android.graph.AbstractGraphFragment;
import nl.daldevio.android.graph.GraphLoadState;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

public abstract class AbstractWeatherGraphFragment extends AbstractGraphFragment {    
    private static String logTag = AbstractWeatherGraphFragment.class.getSimpleName();
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    
    @Override
    protected final void queueGraph(final Device device, final String id, final String interval) {
        // Graphs whose data is already held are not fetched again; otherwise the id is marked
        // Queued before the request is built.
        if (!graphState.data.containsKey(id)) {
            graphState.availability.put(id, GraphLoadState.Queued);
            
            if (getArguments() != null) {
                //Get Weatherstation ID
                Integer stationId = getArguments().getInt("nl.daldevio.android.sharedweather.weatherstationdetail.stationid");
                Log.d(logTag, "Weatherstationid: " + stationId);
                
                if (stationId != null) {
                    WeatherGraphRequest graphRequest = new WeatherGraphRequest(DaldeVioApplication.getInstance().getConnection(), device, id, interval, stationId);
        
                    // A request is added only when no equal one is pending, so repeated calls for
                    // the same graph don't fetch it twice.
                    if (!pendingQueue.contains(graphRequest)) {
                        pendingQueue.add(graphRequest);
        
                        //Start loading of graphs if not already running
                        if (graphState.stats == null || graphState.stats.getStatus() == AsyncTask.Status.FINISHED) {
                            loadNextGraph();    
                        }
                    }
                }
            }    
        }
    }
    
    @Override
    public final Device getDevice() {
        return WeatherReferenceHelper.createFromArguments(getArguments());
    }
    
    @Override
    protected final void openFullscreenGraph() {
        final Intent it = new Intent(getActivity(), DeviceWeatherGraphActivity.class);                
        it.putExtra("nl.daldevio.device", (Parcelable)getArguments().getParcelable("nl.daldevio.device"));
        
        Integer stationId = getArguments().getInt("nl.daldevio.android.sharedweather.weatherstationdetail.stationid");
        if (stationId != null) {
            it.putExtra("nl.daldevio.android.sharedweather.weatherstationdetail.stationid", stationId);
        }        
        
        it.putExtra("nl.daldevio.graph.position", pager.getCurrentItem());         
        // The new activity gets the same device reference, the station id and the current pager
        // page, so it opens on the graph shown here.
        startActivityForResult(it, 50);
    }
    
    @Override
    protected final void updateTitle(int position) {   
        if (WeatherReferenceHelper.createFromArguments(getArguments()) != null) {
            TextView tv = (TextView) getView().findViewById(R.id.graphtitle);
            // Inside DeviceGraphActivity the title view in the layout is hidden and the activity
            // title shows "<name>: <page title>". Elsewhere the title view gets the graphs string
            // in front of that same text.
            if (getActivity() instanceof DeviceGraphActivity) {
                tv.setVisibility(View.GONE);
                getActivity().setTitle(WeatherReferenceHelper.createFromArguments(getArguments()).getName() + ": " + getPageTitle(position));
            } else {
                tv.setText(getString(R.string.graphs) + ": " + WeatherReferenceHelper.createFromArguments(getArguments()).getName() + ": " + getPageTitle(position));
            }
        }
    }    
}
