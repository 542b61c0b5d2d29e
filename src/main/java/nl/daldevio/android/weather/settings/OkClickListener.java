package nl.daldevio.android.weather.settings;

import android.content.DialogInterface;

/**
 * OK button of the validation message dialog. It does nothing itself; the dialog closes on the
 * click.
 */
final class OkClickListener implements android.content.DialogInterface.OnClickListener {
        final SharedWeatherPreferencesFragment fragment;

        OkClickListener(final SharedWeatherPreferencesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(final DialogInterface dialog, final int which) {}
    }
