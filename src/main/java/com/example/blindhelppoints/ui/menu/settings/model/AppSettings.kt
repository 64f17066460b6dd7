/*
 * Immutable snapshot of all user settings. The defaults form a complete starting configuration,
 * for example Russian language and attribute order TOL, and copy() changes a single field.
 */
package com.example.blindhelppoints.ui.menu.settings.model

data class AppSettings(
    val attributesOrder: AttributesOrder = AttributesOrder.TOL,
    val radiusPointsNearby: RadiusPointsNearby = RadiusPointsNearby.RADIUS_200,
    val language: Language = Language.RUSSIAN,
    val fontSize: FontSize = FontSize.SYSTEM,
    val theme: AppTheme = AppTheme.DEFAULT,
    val notificationSettings: NotificationSettings = NotificationSettings(),
    val proximitySensorEnabled: Boolean = false,
    val shortNameEnabled: Boolean = true
)
