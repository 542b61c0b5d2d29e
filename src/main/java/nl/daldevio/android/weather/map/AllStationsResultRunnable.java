/*
 * Runs on the main thread with a finished places response and rebuilds the fragment's markers: it
 * clears them, adds the new places hidden, then reapplies the current filter state.
 */
package nl.daldevio.android.weather.map;

import nl.daldevio.android.weather.api.PlacesResponse;

final class AllStationsResultRunnable
    implements Runnable
{

    final AllStationsFetchThread fetchThread;
    private final PlacesResponse allStationsData;

    AllStationsResultRunnable(AllStationsFetchThread allstationsfetchthread, PlacesResponse placesresponse)
    {
        fetchThread = allstationsfetchthread;
        allStationsData = placesresponse;
    }

    public final void run()
    {
        // resetMarkers clears only when the filter state is ready. applyFilterState must come last
        // because it clusters or labels the places that updateMarkers just added.
        fetchThread.fragment.resetMarkers(fetchThread.fragment.getFilterState());
        fetchThread.fragment.updateMarkers(allStationsData.getMarkers());
        fetchThread.fragment.applyFilterState(fetchThread.fragment.getFilterState());
    }
}
