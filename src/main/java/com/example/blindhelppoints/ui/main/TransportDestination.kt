/*
 * Composable destination rendering the route transport screen, with its back button navigating up
 * on the controller passed to the class.
 */
package com.example.blindhelppoints.ui.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.blindhelppoints.ui.pointProperty.transport.RouteTransportScreen

internal class TransportDestination(
    private val globalNavController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        stackEntry: NavBackStackEntry
    ) {
        // The callback is cached by remember and rebuilt only if the controller changes.
        RouteTransportScreen(
            onBackClick = remember(globalNavController) { TransportNavigateUp(globalNavController) }
        )
    }
}
