// Stand-in for the maps library's projection: Web Mercator from the camera and the map view's size.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {

	private final CameraPosition camera;
	private final int width, height;

	Projection(CameraPosition camera, int width, int height) {
		this.camera = camera;
		this.width = width;
		this.height = height;
	}

	static double worldX(double longitude, float zoom) {
		return (longitude + 180) / 360 * 256 * Math.pow(2, zoom);
	}

	static double worldY(double latitude, float zoom) {
		double sin = Math.sin(Math.toRadians(latitude));
		return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * 256 * Math.pow(2, zoom);
	}

	public Point toScreenLocation(LatLng position) {
		// No bearing or tilt enters this, since the stub camera has neither; the library's
		// projection follows both.
		return new Point((int) Math.round(worldX(position.longitude, camera.zoom) - worldX(camera.target.longitude, camera.zoom) + width / 2.0),
				(int) Math.round(worldY(position.latitude, camera.zoom) - worldY(camera.target.latitude, camera.zoom) + height / 2.0));
	}
}
