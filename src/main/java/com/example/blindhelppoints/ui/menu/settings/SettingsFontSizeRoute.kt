/*
 * Shows the font-size settings screen and connects its callbacks to the settings view model and
 * navigation controller.
 */
package com.example.blindhelppoints.ui.menu.settings

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.blindhelppoints.ui.menu.settings.screens.SetFontSizeScreen

internal class SettingsFontSizeRoute(
    private val settingsViewModel: SettingsViewModel,
    private val settingsNavController: NavHostController,
) {
    /**
     * Needs an AnimatedContentScope receiver, as a NavHost composable destination provides.
     */
    @Composable
    fun AnimatedContentScope.Content(
        it: NavBackStackEntry,
    ) {
        // A picked size goes straight to updateFontSize, and closing pops this screen off the
        // settings stack.
        SetFontSizeScreen(
            setFontSizeClick = settingsViewModel::updateFontSize,
            onCloseButton = settingsNavController::navigateUp,
        )
    }
}
