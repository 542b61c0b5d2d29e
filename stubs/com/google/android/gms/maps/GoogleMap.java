// Stand-in for the maps library's map (no map service is rebuilt): it keeps the markers, the camera
// and the listeners the code sets, and calls them when the map is tapped or its camera moves.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);
	}

	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}

	/** The UI settings: the my-location button. */
	public static final class UiSettings {
		boolean myLocationButton;

		public void setMyLocationButtonEnabled(boolean enabled) {
			myLocationButton = enabled;
		}
	}

	private final View view;
	private final List<Marker> markers = new ArrayList<Marker>();
	private final UiSettings settings = new UiSettings();
	private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
	private OnMarkerClickListener markerClickListener;
	private OnCameraChangeListener cameraChangeListener;
	private int nextId;

	GoogleMap(View view) {
		this.view = view;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker("m" + nextId++, options);
		markers.add(marker);
		return marker;
	}

	/** The markers on the map, in the order added. */
	public List<Marker> getMarkers() {
		return new ArrayList<Marker>(markers);
	}

	/** A tap on a marker: the click listener decides, as on a phone. */
	public boolean clickMarker(Marker marker) {
		return markerClickListener != null && markerClickListener.onMarkerClick(marker);
	}

	/** The map has loaded once the main thread is free again. */
	public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onMapLoaded();
			}
		});
	}

	/** The change is reported once the main thread is free again, as the map does. */
	public void moveCamera(CameraUpdate update) {
		camera = update.apply(camera, view.getWidth(), view.getHeight());
		final CameraPosition moved = camera;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (cameraChangeListener != null) cameraChangeListener.onCameraChange(moved);
			}
		});
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	/** Moves at once. */
	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	public void clear() {
		markers.clear();
	}

	/** a set-up call with nothing to set up here */
	public void d() {
	}

	public UiSettings getUiSettings() {
		return settings;
	}

	public Projection getProjection() {
		return new Projection(camera, view.getWidth(), view.getHeight());
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		cameraChangeListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}
}
