// Stand-in for the maps library's camera update factory: plain arithmetic on target and zoom.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

	public static CameraUpdate newLatLng(final LatLng target) {
		return new CameraUpdate() {
			CameraPosition apply(CameraPosition camera, int width, int height) {
				return new CameraPosition(target, camera.c);
			}
		};
	}

	/** zoomTo */
	public static CameraUpdate a(final float zoom) {
		return new CameraUpdate() {
			CameraPosition apply(CameraPosition camera, int width, int height) {
				return new CameraPosition(camera.b, zoom);
			}
		};
	}

	/** newLatLngBounds: the centre of the bounds, at the largest zoom that shows them whole */
	public static CameraUpdate a(final LatLngBounds bounds) {
		return new CameraUpdate() {
			CameraPosition apply(CameraPosition camera, int width, int height) {
				LatLng sw = bounds.southwest, ne = bounds.northeast;
				LatLng centre = new LatLng((sw.b + ne.b) / 2, (sw.c + ne.c) / 2);
				float zoom = camera.c;
				if (width > 0 && height > 0) {
					double dx = Projection.worldX(ne.c, 0) - Projection.worldX(sw.c, 0);
					double dy = Projection.worldY(sw.b, 0) - Projection.worldY(ne.b, 0);
					zoom = (float) Math.min(21, Math.log(Math.min(width / Math.max(dx, 1e-9), height / Math.max(dy, 1e-9))) / Math.log(2));
				}
				return new CameraPosition(centre, zoom);
			}
		};
	}
}
