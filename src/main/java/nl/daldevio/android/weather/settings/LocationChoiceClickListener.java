/*
 * Applies the user's pick from the location choice dialog: it stores the picked location on the
 * fragment, shows its name, and marks the settings dirty so that the rebuilt options menu enables
 * saving.
 */
package nl.daldevio.android.weather.settings;

import android.content.DialogInterface;
import android.util.Log;

final class LocationChoiceClickListener implements DialogInterface.OnClickListener {
        final SharedWeatherPreferencesFragment fragment;

        LocationChoiceClickListener(final SharedWeatherPreferencesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(final DialogInterface dialog, final int which) {
            // which is the tapped row, and the rows follow the order of fragment.geoLocs.
            Log.d(SharedWeatherPreferencesFragment.TAG, "Selected: " + which + " - " + fragment.geoLocs.get(which));

            dialog.dismiss();
            fragment.geoLoc = fragment.geoLocs.get(which);
            fragment.showLocation(fragment.geoLoc.getAsciiName());
            Log.d(SharedWeatherPreferencesFragment.TAG, "Settings changed");
            fragment.dirty = true;
            // Rebuilding the menu re-runs onCreateOptionsMenu, which enables the save item now
            // that dirty is true.
            fragment.getActivity().supportInvalidateOptionsMenu();
        }
    }
