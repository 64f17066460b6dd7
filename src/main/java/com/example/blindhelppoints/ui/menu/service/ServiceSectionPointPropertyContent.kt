/*
 * Shows the point property screen inside the service navigation graph. Its back action calls
 * navigateUp on the injected controller, which returns to the previous service destination.
 */
package com.example.blindhelppoints.ui.menu.service

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.blindhelppoints.ui.menu.service.property.PointProperty

internal class ServiceSectionPointPropertyContent(
    private val serviceNavController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        PointProperty(onBack = serviceNavController::navigateUp)
    }
}
