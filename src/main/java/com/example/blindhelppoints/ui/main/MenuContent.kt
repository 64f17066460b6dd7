/*
 * Shows the menu screen as a navigation destination and maps its four buttons onto the shared
 * global NavHostController: favorites, search, education and back.
 */
package com.example.blindhelppoints.ui.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import com.example.blindhelppoints.ui.menu.Menu

class MenuContent(
    private val globalNavController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        Menu(
            onFavoriteClick = {
                globalNavController.navigate(GlobalRoutes.Home.toFavorite()) {
                    // Popping up to and including the start destination clears the back stack, so
                    // favorites becomes the new root and pressing back does not return to the
                    // menu.
                    popUpTo(globalNavController.graph.findStartDestination().id) {
                        inclusive = true
                    }
                    // This keeps a second favorites entry from being pushed when one is already on
                    // top.
                    launchSingleTop = true
                }
            },
            onSearchClick = {
                globalNavController.navigate(GlobalRoutes.Search.fromFavoriteAndType(false))
            },
            onEducationClick = {
                globalNavController.navigate(GlobalRoutes.Education.route)
            },
            onCloseButton = {
                globalNavController.navigateUp()
            }
        )
    }

}
