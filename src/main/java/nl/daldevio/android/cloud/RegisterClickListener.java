/*
 * Sends an ACTION_VIEW intent for the address built by AppSettings when the register preference is
 * tapped, so the system opens it in a viewer app.
 */
package nl.daldevio.android.cloud;

import android.content.Intent;
import android.net.Uri;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.Preference.OnPreferenceClickListener;

import nl.daldevio.android.application.AppSettings;

/**
 * Register-row handler in CloudAccountFragment: opens the DaldeVio Online website, where an account
 * is made.
 */
final class RegisterClickListener implements OnPreferenceClickListener {
    final CloudAccountFragment accountFragment;

    RegisterClickListener(CloudAccountFragment accountFragment) {
        this.accountFragment = accountFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The fragment starts the activity, so it must be attached to an activity when the row is
        // tapped.
        accountFragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppSettings.address("https://cloud.service.example"))));
        // True tells the preference framework that the click is handled.
        return true;
    }
}
