/*
 * Applies a batch station response on the main thread: it clears the markers, adds the stations
 * through the fragment, then reapplies the current filter state.
 */
package nl.daldevio.android.weather.map;

import nl.daldevio.android.weather.api.BatchStationsResponse;

final class FavoritesResultRunnable
    implements Runnable
{

    final FavoritesFetchThread fetchThread;
    private final BatchStationsResponse favoritesData;

    FavoritesResultRunnable(FavoritesFetchThread favoritesfetchthread, BatchStationsResponse batchstationsresponse)
    {
        fetchThread = favoritesfetchthread;
        favoritesData = batchstationsresponse;
    }

    public final void run()
    {
        fetchThread.fragment.resetMarkers(fetchThread.fragment.getFilterState());
        // addStations adds each station to MarkerFactory and then draws every marker MarkerFactory
        // holds.
        fetchThread.fragment.addStations(favoritesData.getStations());
        fetchThread.fragment.applyFilterState(fetchThread.fragment.getFilterState());
    }
}
