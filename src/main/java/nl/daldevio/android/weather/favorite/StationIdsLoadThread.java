/*
 * Fetches several stations by id in one API call on a background thread, using the application's
 * shared endpoint. The response is posted to the main thread inside a StationRefreshTask. If the
 * request throws ApiException, the error is only printed and no update is posted.
 */
package nl.daldevio.android.weather.favorite;

import android.os.Handler;
import android.os.Looper;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.weather.api.BatchStationsRequest;
import nl.daldevio.android.weather.api.BatchStationsResponse;
import nl.daldevio.api.Endpoint;
import nl.daldevio.api.error.ApiException;

final class StationIdsLoadThread extends Thread {
	
	/**
	 * Package-visible so that the posted StationRefreshTask can reach the fragment through this
	 * thread.
	 */
	final StationListFragment fragment;
	private final int[] stationIds;
	
	StationIdsLoadThread(StationListFragment f, int[] ids) {
		super();
		fragment = f;
		stationIds = ids;
	}
	
	@Override
	public void run() {
		try {
			DaldeVioApplication app = DaldeVioApplication.getInstance();
			Endpoint endpoint = app.getConnection();
			
			BatchStationsRequest request = new BatchStationsRequest(endpoint, stationIds);
			BatchStationsResponse result = request.performGet();
			
			// Post results back to UI thread
		    new Handler(Looper.getMainLooper()).
		    	post(new StationRefreshTask(this, result));
			
		} catch (ApiException e) {
			// TODO error handling
			e.printStackTrace();
		}
	}
}
