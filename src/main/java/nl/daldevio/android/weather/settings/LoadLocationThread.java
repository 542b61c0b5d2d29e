/*
 * Fetches the current shared-station settings from the server on a background thread and hands the
 * response to the UI thread. The fragment's settings connection must be set before start(), as
 * onActivityCreated does.
 */
package nl.daldevio.android.weather.settings;

import android.os.Handler;
import android.os.Looper;

import nl.daldevio.api.error.ApiException;
import nl.daldevio.api.weather.WeatherGetRequest;
import nl.daldevio.api.weather.WeatherInfoResponse;

final class LoadLocationThread extends Thread {
        /**
         * Read by LocationResultRunnable through the thread instance to reach the fragment it
         * updates.
         */
        final SharedWeatherPreferencesFragment fragment;

        LoadLocationThread(final SharedWeatherPreferencesFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public final void run() {
            try {
                WeatherGetRequest request = new WeatherGetRequest(fragment.settings);
                // Blocking network call, which is why it runs here and not on the UI thread.
                final WeatherInfoResponse locationResult = request.performGet();

                // Preferences may only be touched on the main thread, so the result is posted to
                // the main looper instead of being applied here.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                Runnable myRunnable = new LocationResultRunnable(this, locationResult);

                mainHandler.post(myRunnable);
            } catch (ApiException e) {
                // On failure nothing is posted, so the screen keeps the values it was built with.
                e.printStackTrace();
            }
        }
    }
