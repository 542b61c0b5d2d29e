/*
 * Starts a device location lookup on click. With location off it shows the location dialog.
 * Otherwise it shows a progress dialog and registers a DeviceLocationListener, stored on the
 * fragment, with each enabled provider; the first fix goes to lookupLocation.
 */
package nl.daldevio.android.weather.settings;

import android.content.Context;
import android.location.LocationManager;

import com.WazaBe.HoloEverywhere.preference.Preference;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.weather.map.LocationUtils;
import nl.daldevio.weather.R;

/**
 * Requests the device's location from the Android location service
 *
 */
final class LocationClickListener implements Preference.OnPreferenceClickListener {

	final SharedWeatherPreferencesFragment fragment;

	LocationClickListener(SharedWeatherPreferencesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		if (!LocationUtils.isLocationEnabled())
			LocationUtils.showLocationDialog(fragment.getActivity());
		else {
			fragment.showProgressDialog(R.string.sw_retrieve_location_dialogtitle, R.string.sw_retrieve_location_dialogmessage, true);

			LocationManager locationManager = (LocationManager) DaldeVioApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
			fragment.locationListener = new DeviceLocationListener(this, locationManager);

			// With both providers enabled they race and the first fix wins. Zero minimum time and
			// distance request updates as often as possible, and if neither provider is enabled
			// nothing is registered.
			if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0f, fragment.locationListener);
			if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0f, fragment.locationListener);
		}

		return true;
	}
}
