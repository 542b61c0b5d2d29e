/*
 * Saves the station settings to the server as a background chain of requests: sharing config,
 * location, one temperature request per thermometer, a final post, then a polled serial lookup
 * that yields the station id. Each stage publishes a string resource id for the progress display.
 * The result is true when saved, false when the serial lookup failed five times, and null when an
 * earlier request threw ApiException; onPostExecute picks a toast from it and restores the save
 * menu title.
 */
package nl.daldevio.android.weather.settings;

import android.os.AsyncTask;
import android.util.Log;

import com.WazaBe.HoloEverywhere.widget.Toast;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.weather.favorite.FavoritesStore;
import nl.daldevio.android.weather.station.SelectedStation;
import nl.daldevio.api.error.ApiException;
import nl.daldevio.api.weather.WeatherConfigRequest;
import nl.daldevio.api.weather.WeatherGetRequest;
import nl.daldevio.api.weather.WeatherLocationRequest;
import nl.daldevio.api.weather.WeatherPostRequest;
import nl.daldevio.api.weather.WeatherSerialRequest;
import nl.daldevio.api.weather.WeatherTemperatureRequest;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

/**
 * Performs the save operation for the weather station settings
 */
final class SaveStationTask extends AsyncTask<Object, Integer, Boolean> {

	final SharedWeatherPreferencesFragment fragment;

	SaveStationTask(SharedWeatherPreferencesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected final Boolean doInBackground(final Object... params) {
		return saveStation();
	}

	@Override
	protected final void onPostExecute(final Boolean result) {
		// UI updates are skipped when the fragment is not visible, but the toasts below use the
		// application context, so they appear either way.
		if (fragment.isVisible())
			fragment.showProgress(0, 0);

		DaldeVioApplication app = DaldeVioApplication.getInstance();
		if (result == null)
			Toast.makeText(app, app.getString(R.string.failed_to_update_the_daldevio_could_be_offline), Toast.LENGTH_LONG).show();
		else if (result)
			Toast.makeText(app, app.getString(R.string.done_your_weatherstation_is_now_saved), Toast.LENGTH_LONG).show();
		else if (!result)
			Toast.makeText(app, app.getString(R.string.no_valid_response_the_api_could_be_offline), Toast.LENGTH_LONG).show();

		if (fragment.isVisible()) {
			// Resetting saveTitle and invalidating the options menu makes the menu rebuild with
			// the plain save label.
			fragment.saveTitle = app.getString(R.string.save);
			fragment.getActivity().supportInvalidateOptionsMenu();
		}
	}

	@Override
	protected final void onProgressUpdate(Integer... values) {
		// values[0] is the string resource id given to publishProgress, shown as the message under
		// the saving title.
		if (fragment.isVisible())
			fragment.showProgress(R.string.sw_saving_dialog_title, values[0].intValue());
	}

	@Override
	protected final void onPreExecute() {
		fragment.showProgress(R.string.sw_saving_dialog_title, R.string.sw_saving_dialog_message_setsharing);
	}

	private Boolean saveStation() {
		final String TAG = SharedWeatherPreferencesFragment.TAG;
		try {
			// Make the station shared or not
			new WeatherConfigRequest(
					fragment.settings,
					fragment.stationName,
					fragment.isShared)
			.performGet();

			// Set the location on the Station
			publishProgress(R.string.sw_saving_dialog_message_setlocation);
			new WeatherLocationRequest(
					fragment.settings,
					fragment.getLatitude(),
					fragment.getLongitude(),
					fragment.getCityName(),
					fragment.getCountryCode())
			.performGet();

			// Set the correct thermometers on the Station
			publishProgress(R.string.sw_saving_dialog_message_setthermometers);
			// Every thermometer gets a request, not only the selected ones. isShared is true when
			// its id is among the selected ids, and isOutside is true when it equals
			// outdoorThermometerId. Example: with selected ids [3, 5] and outdoor id 5, device 3
			// is sent as shared and not outside, device 5 as shared and outside, and device 7 as
			// neither.
			for (Device d : fragment.getThermometers()) {
				boolean isShared = false;
				for (Integer i : fragment.thermometerPreference.getSelectedIds())
					if (d.getDeviceId() == i.intValue())
						isShared = true;

				boolean isOutside = d.getDeviceId() == fragment.outdoorThermometerId;

				int id = d.getDeviceId();
				Log.d(TAG, id + " | " + isOutside);
				new WeatherTemperatureRequest(
						fragment.settings,
						d.getDeviceId(),
						isShared,
						isOutside)
				.performGet();
			}

			// Finalize the whole setup
			publishProgress(R.string.sw_saving_dialog_message_finalizing);
			new WeatherPostRequest(fragment.settings).performGet();

			// Get the information of the posted data from the weatherserial api

			publishProgress(R.string.sw_saving_dialog_message_check_availability);
			final String serial = DaldeVioApplication.getInstance().getHwVersion().getLabel();
			// Makes up to five tries with a 5000 ms sleep after each of the first four failures,
			// so about 20 seconds of waiting before returning false; an interrupted sleep just
			// moves on to the next try.
			for( int i = 0; i < 5 ; i++ ) {
				try {
					// An ApiException from any request in this block, including WeatherGetRequest,
					// counts as a failed try and repeats the whole block.
					int id = new WeatherSerialRequest(fragment.settings, serial).performGet().getId();
					Log.d(TAG, "succeeded in " + (i + 1) + " try. Your weatherstation id is " + id);

					if (fragment.isShared)
						SelectedStation.setSelected(Integer.valueOf(id));

					// A station that is not shared is removed from the favorites
					if (!fragment.isShared)
						FavoritesStore.removeFavorite(DaldeVioApplication.getInstance(), id);

					// Get the station information and set that as the selected station
					SelectedStation.setSelected(new WeatherGetRequest(fragment.settings).performGet());
					return true;
				} catch (ApiException e) {
					if (i < 4) {
						Log.d(TAG, i + ": Could not retrieve a valid response for obtaining a weatherserial.");
						try {
							Thread.sleep(5000);
						} catch (InterruptedException ignored) {
						}
					} else {
						Log.d(TAG, DaldeVioApplication.getInstance().getString(R.string.no_valid_response_the_api_could_be_offline));
						return false;
					}
				}
			}
		} catch (ApiException e) {}
		return null;
	}
}
