// Stand-in for HoloEverywhere's SharedPreferences interface (PreferenceManager gives one over the framework's file).
package com.WazaBe.HoloEverywhere.preference;

/**
 * Only strings and booleans are kept; the library's interface, like the framework's, also reads
 * and writes numbers.
 */
public interface SharedPreferences {
    interface Editor {
        Editor putString(String key, String value);
        Editor putBoolean(String key, boolean value);
        boolean commit();
    }

    interface OnSharedPreferenceChangeListener {
        void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key);
    }

    Editor edit();

    String getString(String key, String defValue);

    boolean getBoolean(String key, boolean defValue);

    void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener);

    void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener);
}
