package nl.daldevio.android.weather.map;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.weather.R;

/**
 * Helper class for location settings.
 * 
 */
public final class LocationUtils {
	private static LocationManager locationManager = null;
	private static Location lastLocation = null;
	public static String TAG = "LocationHelper";

	/**
	 * Checks whether the GPS or the network location provider is enabled.
	 * 
	 * @return True if at least one of these providers is enabled, false
	 *         otherwise.
	 */
	public static boolean isLocationEnabled() {
		// Uses the application instance, so no activity is needed for the check.
		final LocationManager manager = (LocationManager) DaldeVioApplication
				.getInstance().getSystemService(
						Context.LOCATION_SERVICE);
		boolean gpsEnabled = false;
		// A provider check that throws counts as disabled, so one failing provider cannot hide the
		// other.
		try{
		gpsEnabled = manager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch(Exception e){
			
		}
		boolean networkEnabled = false;
		try{
		networkEnabled = manager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		}catch(Exception e){
			
		}
		return gpsEnabled || networkEnabled;

	}

	/**
	 * Shows a dialog where the user can choose to open the location settings.
	 */
	public static void showLocationDialog(Activity context) {
		final DialogInterface.OnClickListener locationSettingsClickListener;
		final DialogInterface.OnClickListener cancelLocationSettingsClickListener;

		locationSettingsClickListener = LocationUtils.createSettingsClickListener(
				context, true);
		cancelLocationSettingsClickListener = LocationUtils.createSettingsClickListener(
				context, false);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(context.getResources().getString(
				R.string.gps_network_not_enabled));
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.open_location_settings,
				locationSettingsClickListener);
		builder.setNegativeButton(R.string.cancel,
				cancelLocationSettingsClickListener);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Creates the {@link android.content.DialogInterface.OnClickListener} that
	 * handles clicks on the dialog asking the user to enable location settings.
	 */
	private static DialogInterface.OnClickListener createSettingsClickListener(Activity context,
			boolean openSettings) {
		// true opens the location settings on click; false does nothing beyond the dialog closing.
		return new LocationSettingsClickListener(openSettings, context);
	}

}
