/*
 * Shows the search screen as a navigation destination. A selected result opens the point detail
 * route, close goes back, and the map button reuses the shared navigation-app flow.
 */
package com.example.blindhelppoints.ui.main

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.blindhelppoints.ui.model.Point
import com.example.blindhelppoints.ui.search.SearchScreen
import com.example.blindhelppoints.ui.utils.AppInfo

/**
 * The app list and navigation dialog state are shared with PointPropertyContent, so both screens
 * drive the same dialog.
 */
class SearchContent(
    private  val globalNavController: NavHostController,
    private val context: Context,
    private val appList: MutableState<List<AppInfo>>,
    private val showNavigationDialog: MutableState<Point?>

    ) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // A selected result's macId is built into the PointProperty route, which pushes the detail
        // screen on top of search, so closing the detail returns here.
        SearchScreen(
            onNavigateToPointProperty = { macId ->
                globalNavController.navigate(GlobalRoutes.PointProperty.toPoint(macId))
            },
            onCloseButton = {
                globalNavController.navigateUp()
            },
            onNavigateMapButton = {
                onGoToNavigationApp(
                    context, appList, showNavigationDialog, it
                )
            }
        )
    }

}
