/*
 * Shows the point detail screen as a navigation destination. Close goes back on the global
 * controller, and the map button hands the chosen point to the shared navigation-app flow.
 */
package com.example.blindhelppoints.ui.main

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.blindhelppoints.ui.model.Point
import com.example.blindhelppoints.ui.pointProperty.PointProperty
import com.example.blindhelppoints.ui.utils.AppInfo

class PointPropertyContent(
    private val globalNavController: NavHostController,
    private val context: Context,
    private val appList: MutableState<List<AppInfo>>,
    private val showNavigationDialog: MutableState<Point?>
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // The map button passes the tapped point together with the shared app list and navigation
        // dialog state, so that flow can update state owned by the caller.
        PointProperty(
            onCloseButton = { globalNavController.navigateUp() },
            onNavigateMapButton = {
                onGoToNavigationApp(
                    context, appList, showNavigationDialog, it
                )
            }

        )
    }
}
