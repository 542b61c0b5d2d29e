/*
 * Main-thread step for a curated list response: it clears the markers, adds each curated place
 * with the default pin, then reapplies the current filter state.
 */
package nl.daldevio.android.weather.map;

import nl.daldevio.android.weather.api.CuratedListResponse;

final class StationResultRunnable
    implements Runnable
{

    final StationFetchThread fetchThread;
    private final CuratedListResponse stationData;

    StationResultRunnable(StationFetchThread stationfetchthread, CuratedListResponse curatedlistresponse)
    {
        fetchThread = stationfetchthread;
        stationData = curatedlistresponse;
    }

    public final void run()
    {
        fetchThread.fragment.resetMarkers(fetchThread.fragment.getFilterState());
        // Each entry is turned into a PlaceMarker by MarkerFactory and added to the map visible.
        fetchThread.fragment.addCuratedMarkers(stationData.getMarkers());
        fetchThread.fragment.applyFilterState(fetchThread.fragment.getFilterState());
    }
}
