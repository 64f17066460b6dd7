/*
 * Lists the settings screens. Each entry pairs a title resource with a route string, and all ten
 * routes are distinct.
 */
package com.example.blindhelppoints.ui.menu.settings.model

import com.example.blindhelppoints.R

enum class SettingScreenItems ( val titleRes: Int,
                                val route: String){
    SettingScreen(R.string.setting_screen,"setting_screen"),
    RadiusPointsNearbySettings(R.string.radius_points_nearby_sett,"radius_points_nearby"),
    /**
     * This enum entry is separate from the NotificationSettings data class in the same package.
     */
    NotificationSettings(R.string.notification_settings,"notification_settings"),
    TransportAttributesOrder(R.string.transport_attributes_order,"transport_attributes_order"),
    Language(R.string.language,"language"),
    FontSize(R.string.font_size,"font_size"),
    AppTheme(R.string.app_theme,"app_theme"),
    ProximitySensorEnabled(R.string.proximity_sensor_enabled,"proximity_sensor_enabled"),
    /**
     * The route "name_type" does not follow the entry name, so routes cannot be rebuilt from entry
     * names.
     */
    ShortNameEnabled(R.string.short_name_setting,"name_type"),
    SetDefaultSettings(R.string.set_default_settings,"set_default_settings");

}
