// Stand-in for the maps library's camera update factory: plain arithmetic on target and zoom.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

	public static CameraUpdate newLatLng(final LatLng target) {
		return new CameraUpdate() {
			CameraPosition apply(CameraPosition camera, int width, int height) {
				return new CameraPosition(target, camera.zoom);
			}
		};
	}

	public static CameraUpdate zoomTo(final float zoom) {
		return new CameraUpdate() {
			CameraPosition apply(CameraPosition camera, int width, int height) {
				return new CameraPosition(camera.target, zoom);
			}
		};
	}

	/** The centre of the bounds, at the largest zoom that shows them whole. */
	public static CameraUpdate newLatLngBounds(final LatLngBounds bounds) {
		return new CameraUpdate() {
			CameraPosition apply(CameraPosition camera, int width, int height) {
				LatLng sw = bounds.southwest, ne = bounds.northeast;
				LatLng centre = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
				float zoom = camera.zoom;
				// A map view not yet laid out keeps the old zoom here; the maps library throws
				// IllegalStateException for a zero map size instead.
				if (width > 0 && height > 0) {
					double dx = Projection.worldX(ne.longitude, 0) - Projection.worldX(sw.longitude, 0);
					double dy = Projection.worldY(sw.latitude, 0) - Projection.worldY(ne.latitude, 0);
					zoom = (float) Math.min(21, Math.log(Math.min(width / Math.max(dx, 1e-9), height / Math.max(dy, 1e-9))) / Math.log(2));
				}
				return new CameraPosition(centre, zoom);
			}
		};
	}
}
