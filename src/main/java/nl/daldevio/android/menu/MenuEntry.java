/*
 * Lists every menu destination and pairs each with a drawable resource for its icon and a string
 * resource for its title. Some constants share resources. Initialize and Home use the same icon
 * and title. Energy, EnergyMeters and EnergyLink share an icon, as do Notifications and
 * UpdateFeed, and Settings and SharedWeatherSettings.
 */
package nl.daldevio.android.menu;

import nl.daldevio.weather.R;

public enum MenuEntry {
    Initialize(R.drawable.ic_menu_home, R.string.menu_home),
    Home(R.drawable.ic_menu_home, R.string.menu_home),
    Scenes(R.drawable.ic_list_scene, R.string.menu_scene),
    Energy(R.drawable.ic_menu_energy, R.string.menu_energy),
    EnergyMeters(R.drawable.ic_menu_energy, R.string.menu_energymeters),
    EnergyLink(R.drawable.ic_menu_energy, R.string.menu_energylink),
    HeatLink(R.drawable.ic_menu_heatlink, R.string.menu_heatlink),
    Thermometers(R.drawable.ic_menu_thermo, R.string.menu_thermo),
    Weather(R.drawable.ic_menu_weather, R.string.menu_weather),
    Awareness(R.drawable.ic_menu_awareness, R.string.menu_awareness),
    Cameras(R.drawable.ic_menu_camera, R.string.menu_cameras),
    Timers(R.drawable.ic_menu_timer, R.string.menu_timers),
    Notifications(R.drawable.ic_menu_notification, R.string.menu_notifications),
    Actions(R.drawable.ic_menu_action, R.string.menu_actions),
    Info(R.drawable.ic_menu_info, R.string.menu_info),
    AddSensor(R.drawable.ic_menu_add, R.string.menu_add_sensor),
    EditSensor(R.drawable.ic_menu_edit, R.string.menu_edit_sensor),
    Settings(R.drawable.ic_menu_settings, R.string.menu_settings),
    SharedWeather(R.drawable.ic_menu_sharedweather, R.string.menu_sharedweather),
    Favorites(R.drawable.ic_menu_whitestar, R.string.menu_favorites),
    UpdateFeed(R.drawable.ic_menu_notification, R.string.menu_update_feed),
    SharedWeatherSettings(R.drawable.ic_menu_settings, R.string.menu_sharedweather_settings);

    /**
     * No setter exists, so each constant keeps the resource ids given to its constructor.
     */
    private int iconRes;
    private int titleRes;

    MenuEntry(int icon, int title) {
        this.iconRes = icon;
        this.titleRes = title;
    }

    /**
     * MenuItemRow returns this value as its item type, so entries that share an icon, such as
     * Energy and EnergyLink, report the same type.
     */
    public final int getIconRes() {
        return this.iconRes;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }
}
