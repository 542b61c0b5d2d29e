/*
 * Supplies map icons and caches one descriptor per key, so MarkerIconFactory draws each one only
 * once. The two base bitmaps are decoded from resources when the class loads.
 */
package nl.daldevio.android.weather.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

import com.google.android.gms.maps.model.BitmapDescriptor;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.weather.data.MarkerIconFactory;
import nl.daldevio.weather.R;

/**
 * Cached icons
 * 
 */
public final class MarkerIcons {
	private static SparseArray<BitmapDescriptor> iconCache = new SparseArray<BitmapDescriptor>();
	private static DaldeVioApplication application = DaldeVioApplication.getInstance();
	private static MarkerIconFactory iconFactory = new MarkerIconFactory();
	private static Bitmap clusterIcon = null;
	private static Bitmap pinIcon = null;
	
	static {
		clusterIcon = BitmapFactory.decodeResource(application.getResources(), R.drawable.ic_cluster);
		pinIcon = BitmapFactory.decodeResource(application.getResources(), R.drawable.ic_pinpoint);
	}
	
	public static BitmapDescriptor getIcon(MarkerType type, int num) {
		// All pins share key -1 and an empty label. Clusters are keyed by their count, so a
		// cluster of 7 stations reuses the descriptor made for the first cluster of 7.
		if(type == MarkerType.Pin) {
			num = -1;
		}
		
		BitmapDescriptor icon = iconCache.get(num);
		if(icon == null) {
			if(type == MarkerType.Pin) {
				icon = iconFactory.createIcon(pinIcon, "");
			}
			else {
				icon = iconFactory.createIcon(clusterIcon, Integer.toString(num));
			}
			iconCache.put(num, icon);
		}
		
		return icon;
	}
}
