/*
 * Fetches one curated list from the API on a background thread, using the application's shared
 * endpoint. The response is posted to the main thread in a LoadResultRunnable, which shows the
 * stations in the fragment. If the request throws ApiException, the error is only printed and
 * nothing is posted, so the list on screen stays as it was.
 */
package nl.daldevio.android.weather.favorite;

import android.os.Handler;
import android.os.Looper;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.weather.api.CuratedListRequest;
import nl.daldevio.android.weather.api.CuratedListResponse;
import nl.daldevio.api.Endpoint;
import nl.daldevio.api.error.ApiException;

/**
 * The fragment is kept package-visible so that LoadResultRunnable can reach it through this
 * thread.
 */
final class CuratedListLoadThread extends Thread {
	final FavoritesFragment fragment;
	private final int curatedListId;
	
	CuratedListLoadThread(FavoritesFragment f, int id)
	{
		fragment = f;
		curatedListId = id;
	}
	
	@Override
	public void run() {

		try {
			DaldeVioApplication app = DaldeVioApplication.getInstance();
			Endpoint endpoint = app.getConnection();
			
			CuratedListRequest request = new CuratedListRequest(endpoint, curatedListId);
			CuratedListResponse result = request.performGet();
			
			// Post results back to UI thread
		    new Handler(Looper.getMainLooper()).
		    	post(new LoadResultRunnable(this, result));
			
		} catch (ApiException e) {
			// TODO error handling
			e.printStackTrace();
		}
	}
}
