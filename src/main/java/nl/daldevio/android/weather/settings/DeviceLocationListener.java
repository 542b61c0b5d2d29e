package nl.daldevio.android.weather.settings;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

/**
 * Retrieves the device's location from the available location providers
 *
 */
final class DeviceLocationListener implements LocationListener {

	final LocationClickListener clickListener;
	private final LocationManager locationManager;

	DeviceLocationListener(LocationClickListener clickListener, LocationManager locationManager) {
		this.clickListener = clickListener;
		this.locationManager = locationManager;
	}

	@Override
	public final void onLocationChanged(Location location) {
		Log.d(SharedWeatherPreferencesFragment.TAG, "Updated Device Location: " + location);
		clickListener.fragment.showProgress(0, 0);
		// Unregisters from every provider after the first fix, so a later fix from the other
		// provider does not call lookupLocation again.
		locationManager.removeUpdates(this);
		clickListener.fragment.lookupLocation(location);
	}

	@Override
	public final void onProviderDisabled(String provider) {}

	@Override
	public final void onProviderEnabled(String provider) {}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {}
}
