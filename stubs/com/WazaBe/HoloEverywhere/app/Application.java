// Stand-in for HoloEverywhere's Application: the framework Application plus the library's static Config.
package com.WazaBe.HoloEverywhere.app;

public class Application extends android.app.Application {
    public static class Config {
        /** Where preferences are kept: XML is the framework's SharedPreferences files, the only kind here. */
        public enum PreferenceImpl { XML }

        public Config setPreferenceImpl(PreferenceImpl preferenceImpl) {
            return this;
        }
    }

    private static final Config CONFIG = new Config();

    public static Config getConfig() {
        return CONFIG;
    }
}
