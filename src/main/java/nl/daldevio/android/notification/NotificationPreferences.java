package nl.daldevio.android.notification;

import android.content.Context;
import android.content.SharedPreferences;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.api.Reading;

/**
 * Saves notification ID and username to shared preferences.
 */
public final class NotificationPreferences {

    /**
     * Preferences name suffix.
     */
    private String suffix;

    /**
     * Preferences instance.
     */
    private SharedPreferences prefs;

    /**
     * Preferences editor.
     */
    private SharedPreferences.Editor editor;

    /**
     * Constructor.
     *
     * @param context the app context
     * @param reading the reading whose label names the preferences
     */
    public NotificationPreferences(final Context context, final Reading reading) {
        this(context, reading.getLabel());
    }

    /**
     * Constructor.
     *
     * @param context the app context
     * @param suffix the preferences name suffix
     */
    private NotificationPreferences(final Context context, final String suffix) {

        this.suffix = suffix;
        // One preferences file per reading label, so each reading keeps its own id and name. Mode
        // 0 is MODE_PRIVATE.
        prefs = context.getSharedPreferences("nl.daldevio.android.notification." + suffix, 0);
        editor = prefs.edit();
    }

    /**
     * Returns saved notification id, if any set.
     *
     * @return notification id
     */
    public int getId() {

        // -1 means no id has been saved.
        return prefs.getInt("id", -1);
    }

    /**
     * Returns the name for which the notification was created.
     *
     * @return the name
     */
    public String getName() {

        // Try getting the username from the settings
        String notificationName = DaldeVioApplication.getInstance().getSettings().getDeviceName();

        // Could not get username from settings
        if (notificationName.length() == 0) {
            // Try getting the username from preferences
            notificationName = prefs.getString("name", "");

            // Got the username from preferences, update settings
            if (notificationName.length() != 0) {
                // Copies the stored name back into the app settings and rewrites the currently
                // stored id unchanged.
                saveIdAndName(getId(), notificationName);
            }
        }

        // Empty when neither the settings nor the preferences hold a name.
        return notificationName;
    }

    /**
     * Saves given id and username in the preferences.
     *
     * @param id the notification id
     * @param name the username
     */
    public void saveIdAndName(final int id, final String name) {

        // App settings are updated and saved first, even when the name is empty.
        DaldeVioApplication.getInstance().getSettings().setDeviceName(name);
        DaldeVioApplication.getInstance().getSettings().saveToPreferences();

        // With a non-empty name and id -1, the stored id is removed. In every other case the given
        // id is written, including -1 with an empty name.
        if (name.length() != 0 && id == -1) {
            if (id == -1) {
                editor.remove("id");
            }
        } else {
            editor.putInt("id", id);
        }

        editor.putString("name", name);
        // commit writes synchronously and blocks until the file is saved.
        editor.commit();
    }
}
