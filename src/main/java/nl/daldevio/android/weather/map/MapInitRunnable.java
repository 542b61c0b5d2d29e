/*
 * Deferred first setup of the map fragment, posted 100 ms after the activity is created. If the
 * fragment is visible, it starts in all-places mode with a new clusterer (clustering off) and an
 * empty marker list, then calls initMap.
 */
package nl.daldevio.android.weather.map;

import android.os.Bundle;
import android.util.Log;

import com.WazaBe.HoloEverywhere.sherlock.SActivity;

import java.util.ArrayList;

final class MapInitRunnable
    implements Runnable
{

    final WeatherMapFragment fragment;
    private final Bundle savedState;

    MapInitRunnable(WeatherMapFragment weathermapfragment, Bundle bundle)
    {
        fragment = weathermapfragment;
        savedState = bundle;
    }

    public final void run()
    {
        Log.d("MyMapFragment", (new StringBuilder()).append("Attach2 - ").append(fragment.isVisible()).toString());
        // If the fragment is not visible by the time this runs, nothing is set up and no retry is
        // posted here.
        if (fragment.isVisible())
        {
            Log.d("MyMapFragment", "mymap onactivitycreated running");
            fragment.viewMode = CuratedListId.ALL;
            fragment.markerRenderer = new MarkerClusterer();
            fragment.markerRenderer.resetGridSize();
            // Clustering stays off until applyFilterState turns it on for a show-all state.
            fragment.markerRenderer.enableClustering = false;
            fragment.markerOptionsList = new ArrayList();
            fragment.activity = (SActivity)fragment.getActivity();
            fragment.initMap(savedState);
        }
    }
}
