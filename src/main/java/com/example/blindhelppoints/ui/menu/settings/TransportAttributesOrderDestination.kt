/*
 * Renders the screen for ordering transport attributes, sending the chosen order to the shared
 * view model and its close button to settings back navigation.
 */
package com.example.blindhelppoints.ui.menu.settings

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.example.blindhelppoints.ui.menu.settings.screens.SetTransportAttributesOrderScreen

class TransportAttributesOrderDestination(
    private val settingsViewModel: SettingsViewModel,
    private val settingsNavController: NavHostController
) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Callbacks are bound references, so the screen calls the view model directly.
        SetTransportAttributesOrderScreen(
            setTransportAttributesOrderClick = settingsViewModel::updateAttributesOrder,
            onCloseButton = settingsNavController::navigateUp
        )
    }
}
