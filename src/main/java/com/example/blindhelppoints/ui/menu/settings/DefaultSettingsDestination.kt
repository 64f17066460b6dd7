/*
 * Shows the reset-to-defaults settings screen, wired to the shared view model and the nav
 * controller passed in at construction.
 */
package com.example.blindhelppoints.ui.menu.settings

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.example.blindhelppoints.ui.menu.settings.screens.SetDefaultSettingsScreen

class DefaultSettingsDestination(
    private val settingsViewModel: SettingsViewModel,
    private val settingsNavController: NavHostController
) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Passes bound method references, so the screen itself decides when to reset the settings
        // or navigate back.
        SetDefaultSettingsScreen(settingsViewModel::resetToDefaults, settingsNavController::navigateUp)
    }
}
