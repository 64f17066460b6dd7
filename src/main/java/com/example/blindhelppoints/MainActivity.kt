package com.example.blindhelppoints

import androidx.compose.runtime.staticCompositionLocalOf

import com.example.blindhelppoints.ui.menu.settings.SettingsViewModel
import com.example.blindhelppoints.ui.menu.settings.model.AppSettings

/**
 * No default value: reading either local outside a matching provider throws.
 */
val LocalSettings = staticCompositionLocalOf<AppSettings> {
    error("No Settings provided")
}

val LocalSettingsViewModel = staticCompositionLocalOf<SettingsViewModel> {
    error("No SettingsViewModel provided")
}
