/*
 * Rejects typed or pasted text that has any character outside the owner's allowedNameChars, so
 * device names keep to letters, digits, apostrophe and space.
 */
package nl.daldevio.android.notification;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import nl.daldevio.weather.R;

final class AlphanumericNameFilter implements InputFilter {
    final NotificationRegistration owner;

    AlphanumericNameFilter(NotificationRegistration notificationregistration) {
        owner = notificationregistration;
    }

	@Override
	public final CharSequence filter(CharSequence charsequence, int i, int j, Spanned spanned, int k, int l) {
        int index = i;
        while (index < j) {
            if ((owner.allowedNameChars.indexOf(charsequence.charAt(index))) < 0) {
                Toast.makeText(owner.activity, R.string.pref_not_alphanumeric, Toast.LENGTH_SHORT).show();
                // Returning an empty string drops the whole inserted range, while returning null
                // keeps the edit unchanged, per the InputFilter contract.
                return "";
            }

            index++;
        }

        return null;
    }
}
