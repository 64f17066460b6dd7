/*
 * Composable destination that shows the education screen. Closing it navigates up. Completing it
 * runs the supplied completion hook and then replaces the back stack with Home.
 */
package com.example.blindhelppoints.ui.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import com.example.blindhelppoints.ui.onboarding.EducationScreen

internal class EducationDestination(
    private val globalNavController: NavHostController,
    private val completeEducation: () -> Unit
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        stackEntry: NavBackStackEntry
    ) {
        val navigateUp = remember(globalNavController) { HomeNavigateUp(globalNavController) }
        // Keyed on both captured values, so a new hook or controller produces a fresh callback.
        val onCompleteCallback = remember(completeEducation, globalNavController) {
            {
                completeEducation()
                // Home becomes the new root of the back stack
                globalNavController.navigate(GlobalRoutes.Home.toFavorite(false)) {
                    // Pops up to and including the graph's start destination, so back from Home
                    // leaves the graph instead of returning here.
                    popUpTo(globalNavController.graph.findStartDestination().id) {
                        inclusive = true
                    }
                    // Prevents a second Home from stacking if one is already on top.
                    launchSingleTop = true
                }
            }
        }

        EducationScreen(
            onCloseEducation = navigateUp,
            completeEducation = onCompleteCallback
        )
    }
}
