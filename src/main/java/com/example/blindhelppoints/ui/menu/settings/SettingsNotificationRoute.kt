/*
 * Shows the notification settings screen, where vibration toggles go to the view model and the
 * other choices open deeper settings screens on the same controller.
 */
package com.example.blindhelppoints.ui.menu.settings

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.blindhelppoints.ui.menu.settings.screens.SetNotificationScreen

internal class SettingsNotificationRoute(
    private val settingsNavController: NavHostController,
    private val settingsViewModel: SettingsViewModel,
) {

    /**
     * Needs an AnimatedContentScope receiver, as a NavHost composable destination provides.
     */
    @Composable
    fun AnimatedContentScope.Content(
        it: NavBackStackEntry,
    ) {
        // The type becomes the last path segment, for example a type rendered as X gives
        // set_repetition_count/X, so the NavHost must declare each route with one trailing
        // argument or navigate throws.
        SetNotificationScreen(
            onNavigateToRepetitionCountSettings = { type ->
                settingsNavController.navigate("set_repetition_count/$type")
            },
            toggleVibrationEnabled = settingsViewModel::toggleVibrationEnabled,
            onNavigateToSelectVibrationTemplateSettings = { type ->
                settingsNavController.navigate("set_vibration_template/$type")
            },
            onCloseButton = settingsNavController::navigateUp,
        )
    }

}
