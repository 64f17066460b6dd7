/*
 * Composable destination that renders Home with the injected view model. It turns each user action
 * into a navigation call on the global controller, or into the navigation-app handoff for map
 * buttons. The favorites flag is read from the back stack entry's arguments. Every callback is
 * remembered, so recomposition reuses it. The two MutableState holders are handed through to
 * onGoToNavigationApp rather than read here.
 */
package com.example.blindhelppoints.ui.main

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.dropUnlessResumed
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.blindhelppoints.ui.home.Home
import com.example.blindhelppoints.ui.home.HomeViewModel
import com.example.blindhelppoints.ui.model.Point
import com.example.blindhelppoints.ui.utils.AppInfo

internal class HomeDestination(
    private val globalNavController: NavHostController,
    private val viewModel: HomeViewModel,
    private val context: Context,
    private val appList: MutableState<List<AppInfo>>,
    private val showNavigationDialog: MutableState<Point?>
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        stackEntry: NavBackStackEntry
    ) {
        // Null arguments and a missing key both yield false; for example, a route with no
        // favorite_section argument opens the non-favorites view.
        val isFavorites = stackEntry.arguments
            ?.getBoolean("favorite_section") ?: false

        Home(
            viewModel = viewModel,
            favorite = isFavorites,
            onExit = remember(globalNavController) { HomeNavigateUp(globalNavController) },
            onMenuClick = dropUnlessResumed(
                block = remember(globalNavController) {
                    {
                        globalNavController.navigate(
                            GlobalRoutes.Menu.route
                        )
                    }
                }
            ),
            onSearchClick = remember(globalNavController) {
                { type: String ->
                    globalNavController.navigate(GlobalRoutes.Search.fromFavoriteAndType(type = type))
                }
            },
            onTransportSchedule = remember(globalNavController) {
                { id: Int ->
                    globalNavController.navigate(GlobalRoutes.TransportSchedule.toPoint(id))
                }
            },
            onBusStopSchedule = remember(globalNavController) {
                { id: Int ->
                    globalNavController.navigate(GlobalRoutes.BusStopSchedule.toPoint(id))
                }
            },
            onNavigateMapButton = remember(context) {
                { point: Point ->
                    onGoToNavigationApp(context, appList, showNavigationDialog, point)
                }
            },
            onPointAction = remember(globalNavController) {
                { point: String ->
                    globalNavController.navigate(GlobalRoutes.PointAction.toPoint(point))
                }
            },
            onPropertyItem = remember(globalNavController) {
                { mac: String ->
                    globalNavController.navigate(GlobalRoutes.PointProperty.toPoint(mac))
                }
            }
        )
    }
}
