/*
 * Composable destination showing the point action screen, whose close button navigates up on the
 * controller passed to the class.
 */
package com.example.blindhelppoints.ui.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.blindhelppoints.ui.pointAction.PointAction

internal class PointActionDestination(
    private val globalNavController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        stackEntry: NavBackStackEntry
    ) {
        // Remembered against the controller, so the same close callback survives recomposition.
        PointAction(
            onCloseButton = remember(globalNavController) { PointActionNavigateUp(globalNavController) }
        )
    }
}
