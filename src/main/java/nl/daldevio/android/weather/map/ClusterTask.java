/*
 * Groups markers whose screen points lie close together and redraws the map with one marker per
 * group. doInBackground builds the groups off the UI thread; onPostExecute clears the map and the
 * shared MarkerFactory list, refills the list, styles one marker per group, hands it to the
 * fragment and clears the clusterer's isClustering flag.
 */
package nl.daldevio.android.weather.map;

import android.graphics.Point;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.maps.model.BitmapDescriptor;

import java.util.ArrayList;
import java.util.HashMap;

final class ClusterTask extends AsyncTask {
	final MarkerClusterer clusterer;
		
	@Override
	protected final Object doInBackground(Object... params) {
		HashMap<PlaceMarker,Point> markers = (HashMap<PlaceMarker,Point>) params[0];
		
	    // Each key is the anchor of a group: the screen point of the marker that opened it, not a
	    // centre.
	    HashMap<Point,ArrayList<PlaceMarker>> clusters = new HashMap<Point ,ArrayList<PlaceMarker>>();
	    
	    // go through the available points
	    for(PlaceMarker marker : markers.keySet()) {
	    	Point point = markers.get(marker);
	    	boolean found = false;
	    	
	    	// check if a similar point is in the clusterpoints array
	        for(Point cp : clusters.keySet()) {  
	            // A marker joins the first group whose anchor is nearer than the grid size in
	            // pixels. At size 50, the points (0,0) and (30,40) are exactly 50 apart, so they
	            // stay in separate groups.
	            double dist = Math.sqrt(((float) point.x - cp.x)*((float) point.x - cp.x) + ((float) point.y - cp.y) *((float) point.y - cp.y));
	            if(dist < clusterer.getGridSize()) {
		            clusters.get(cp).add(marker);
		            found = true;
		            break;
	            }
	        }
	            
	        if(found == false) {
	            ArrayList<PlaceMarker> clusterpoint = new ArrayList<PlaceMarker>();
	            clusterpoint.add(marker);
	            clusters.put(point, clusterpoint);
	        }
	    }
	    
	    Log.d(MarkerClusterer.TAG, "DONE BACKGROUND CLUSTERING");
		return clusters;
	}	

	@Override
	protected final void onPostExecute(Object result) {
		HashMap<Point,ArrayList<PlaceMarker>> clusters = (HashMap<Point, ArrayList<PlaceMarker>>) result;
		clusterer.map.clear();
		MarkerFactory.getMarkers().clear();
		
		for(Point cp : clusters.keySet()) {
			ArrayList<PlaceMarker> markers =  clusters.get(cp);
			int content_count = 0;
			
			for(PlaceMarker marker : markers) {
				content_count = content_count + marker.weatherstation_count;
				
				MarkerFactory.getMarkers().add(marker);
			}
			
			// The first marker in each group stands for it and carries the group's summed station
			// count as its label. The other members stay hidden.
			PlaceMarker current = markers.get(0);
			current.setPlacecount(markers.size());
			Log.d(MarkerClusterer.TAG,"setting placecount: "+markers.size());
			BitmapDescriptor icon;
			if(markers.size() > 1) {
				icon = MarkerIcons.getIcon(MarkerType.Cluster, content_count);
				current.setClustered(true);
			}
			else {
				icon = MarkerIcons.getIcon(MarkerType.Pin, 0);
				current.setClustered(false);
			}
			current.getMarkerOptions().icon(icon);			
			current.getMarkerOptions().visible(true);
			
			// Marker toevoegen na de clustering
  		  	clusterer.listener.addMarker(current);				
		}

		clusterer.isClustering = false;
		
		Log.d(MarkerClusterer.TAG, "CLUSTERING FINISHED");
	}

	ClusterTask(MarkerClusterer clusterer) {
		super();
		this.clusterer = clusterer;
	}
}
