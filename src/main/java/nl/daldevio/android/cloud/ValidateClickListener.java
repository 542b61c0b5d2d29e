/*
 * Done-button handler of the account screen that starts a login with the stored username and
 * password and reports back to the fragment's onComplete.
 */
package nl.daldevio.android.cloud;

import android.view.View;

import com.WazaBe.HoloEverywhere.preference.SharedPreferences;

import nl.daldevio.android.task.account.BasicTask;
import nl.daldevio.api.request.account.LoginRequest;
import nl.daldevio.weather.R;

final class ValidateClickListener implements View.OnClickListener {
    final CloudAccountFragment fragment;

    ValidateClickListener(CloudAccountFragment accountFragment) {
        fragment = accountFragment;
    }

    /**
     * Get the values for username and password, disable the button,
     * show progress and validate the credentials
     */
    @Override
    public final void onClick(View view) {
        // Disabled here and re-enabled in the fragment's onComplete, so a second login cannot
        // start while one is running.
        fragment.doneButton.setEnabled(false);

        SharedPreferences sp = fragment.getPreferenceScreen().getSharedPreferences();
        String username = sp.getString("cloudUsername", "");
        // This is whatever the password listener stored, which is the hash for any non-empty
        // entry.
        String password = sp.getString("cloudPassword", "");

        fragment.showProgress(fragment.getSupportActivity().getString(R.string.validating_account),
                fragment.getSupportActivity().getString((R.string.please_wait_while_your_account_information_is_being_validated_)));

        // Stored on the fragment before execute, so onComplete can read this task's error.
        fragment.validationTask = new BasicTask(fragment, new LoginRequest(username, password));
        fragment.validationTask.execute(new Void[0]);
    }
}
