/*
 * Closes the dialog it is attached to when the user taps the location dialog's cancel button,
 * leaving the fragment's chosen location unchanged.
 */
package nl.daldevio.android.weather.settings;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
        final SharedWeatherPreferencesFragment fragment;

        CancelClickListener(final SharedWeatherPreferencesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(final DialogInterface dialog, final int which) {
            dialog.dismiss();
        }
    }
