/*
 * Renders the screen for choosing the radius of nearby points, routing the chosen value to the
 * shared view model and the close button to back navigation.
 */
package com.example.blindhelppoints.ui.menu.settings

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.example.blindhelppoints.ui.menu.settings.screens.SetRadiusPointsNearbyScreen

class RadiusPointsNearbyDestination(
    private val settingsViewModel: SettingsViewModel,
    private val settingsNavController: NavHostController
) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Named arguments keep the two callbacks from being swapped.
        SetRadiusPointsNearbyScreen(
            setRadiusClick = settingsViewModel::updateRadiusPointsNearby,
            onCloseButton = settingsNavController::navigateUp
        )
    }
}
