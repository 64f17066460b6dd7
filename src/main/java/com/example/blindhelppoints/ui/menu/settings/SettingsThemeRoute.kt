/*
 * Shows the app theme settings screen and connects its callbacks to the settings view model and
 * navigation controller.
 */
package com.example.blindhelppoints.ui.menu.settings

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.blindhelppoints.ui.menu.settings.screens.SetAppThemeScreen

internal class SettingsThemeRoute(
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
        // A picked theme goes straight to updateTheme, and closing pops this screen off the
        // settings stack.
        SetAppThemeScreen(
            setThemeClick = settingsViewModel::updateTheme,
            onCloseButton = settingsNavController::navigateUp,
        )
    }
}
