/*
 * Starts a clustering pass for a set of place markers. cluster records the map and fragment that
 * ClusterTask later uses. It runs a pass only when no pass is flagged as running and clustering is
 * enabled, and ClusterTask clears that flag when it finishes.
 */
package nl.daldevio.android.weather.map;

import android.graphics.Point;
import android.util.Log;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * MarkerClusterer controller 
 * 
 */
public final class MarkerClusterer {
	public static String TAG = "MarkerClusterer";
	
	GoogleMap map;
	WeatherMapFragment listener;
	int gridSize = 50;
	boolean isClustering = false;
	
	boolean enableClustering = true;

	public final void resetGridSize() {
		this.gridSize = 60;
	}
	
	public final int getGridSize() {
		return this.gridSize;
	}
	
	public final void cluster(GoogleMap map, WeatherMapFragment listener, ArrayList<PlaceMarker> markers) {
		this.listener 		= listener;
		this.map 			= map;
		
		Log.d(TAG, "isClustering: "+isClustering + " enableClustering: "+enableClustering);
		
		if(isClustering == false && enableClustering == true) {
			clusterMarkers(map, markers);
		}
	}
	
	private void clusterMarkers(GoogleMap map, ArrayList<PlaceMarker> markers) {
		// Screen points are worked out here, before the task starts, so the background step deals
		// only with plain pixel coordinates. Each marker is hidden until ClusterTask shows the
		// ones it keeps.
		Projection proj = map.getProjection();
		HashMap<PlaceMarker,Point> points = new HashMap<PlaceMarker,Point>();
		
		for(PlaceMarker marker : markers) {
			points.put(marker, proj.toScreenLocation(marker.getMarkerOptions().getPosition()));
			marker.getMarkerOptions().visible(false);
		}
		
		Log.d(TAG, "CLUSTERING START");
		new ClusterTask(this).execute(points);					

	}
}
