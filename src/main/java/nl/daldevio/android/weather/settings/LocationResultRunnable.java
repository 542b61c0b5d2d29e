/*
 * Copies a server response with the shared-station settings into the fragment on the UI thread and
 * refreshes the preferences that show them. The response's location replaces the fragment's
 * location only when latitude, longitude, country and location name are all valid. The outdoor
 * thermometer id is stored before the shared-thermometer list is built and the outdoor preference
 * is synced, because that sync reads the stored id and falls back to the first shared thermometer
 * when the id is not in the list.
 */
package nl.daldevio.android.weather.settings;

import java.util.ArrayList;

import nl.daldevio.android.weather.map.GeoLoc;
import nl.daldevio.api.weather.WeatherInfoResponse;
import nl.daldevio.device2.Device;

final class LocationResultRunnable implements Runnable {
        final LoadLocationThread loadThread;
        private final WeatherInfoResponse locationResult;

        LocationResultRunnable(final LoadLocationThread loadThread, final WeatherInfoResponse locationResult) {
            this.loadThread = loadThread;
            this.locationResult = locationResult;
        }

        @Override
        public final void run() {
            SharedWeatherPreferencesFragment f = loadThread.fragment;

            // Stored on the fragment so the save checks and onSaveInstanceState see it, not only
            // the preference shown.
            f.stationName = locationResult.getName();

            String locationName = locationResult.getLocation();

            // isValidValue rejects both null and the literal text "null", so a response with an
            // empty coordinate keeps the previous geoLoc.
            if (SharedWeatherPreferencesFragment.isValidValue(locationResult.getLat())
                    && SharedWeatherPreferencesFragment.isValidValue(locationResult.getLon())
                    && SharedWeatherPreferencesFragment.isValidValue(locationResult.getCountry())
                    && SharedWeatherPreferencesFragment.isValidValue(locationResult.getLocation())) {
                f.geoLoc = new GeoLoc();
                f.geoLoc.setLatLng(Double.parseDouble(locationResult.getLat()), Double.parseDouble(locationResult.getLon()));
                f.geoLoc.setName(locationResult.getLocation());
                f.geoLoc.setAsciiName(locationResult.getLocation());
                f.geoLoc.setCountryCode(locationResult.getCountry());
            }

            String shared = locationResult.getSharing();

            // Reset first so any value other than exactly "yes", such as "no" or "Yes", leaves
            // sharing off.
            f.isShared = false;

            if (shared.equals("yes")) {
                f.isShared = true;
            }

            int[] sharedIds = locationResult.getSharedThermometers();
            int outsideThermometer = locationResult.getOutsideThermometer();

            // Set outside id before showing shared thermometers ;-)
            f.setOutdoorThermometerId(outsideThermometer);

            // Holds one entry per shared id, in the order the server gave them.
            ArrayList<Device> sharedThermometers = new ArrayList<Device>();

            // First retrieve the available Thermometers
            for (int id : sharedIds) {
                Device sharedThermometer = f.findThermometerById(id);
                sharedThermometers.add(sharedThermometer);
            }

            f.sharedThermometers = sharedThermometers;

            // Restore shared settings
            f.setSharedChecked(f.isShared);
            f.setStationName(f.stationName);

            f.showLocation(locationName);
            f.showSharedThermometers(f.sharedThermometers);
            // Rebuilds the outdoor choice list from the shared thermometers only, so the outdoor
            // thermometer can only be one that is shared.
            f.updateOutsideThermometerPreference(f.sharedThermometers);
        }
    }
