/*
 * Composable destination that renders the bus stop schedule screen and wires its back action to
 * navigate up on the controller the class holds.
 */
package com.example.blindhelppoints.ui.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.blindhelppoints.ui.pointProperty.busStopSchedule.BusStopScheduleScreen

internal class BusStopDestination(
    private val globalNavController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        stackEntry: NavBackStackEntry
    ) {
        // Remembered per controller, so recomposition reuses one callback instead of building a
        // new one.
        BusStopScheduleScreen(
            onBackClick = remember(globalNavController) { BusStopNavigateUp(globalNavController) }
        )
    }
}
