/*
 * Shows a point's properties according to the view model's state flow: a spinner while loading,
 * the error message on failure, and a nested NavHost once data arrives. Each of the first two
 * states has a close button. In the success state the main property screen starts schedule,
 * route-transport and complaint screens through string routes, and each of those returns with
 * navigateUp. The state is read as Compose state that follows the lifecycle, so any new emission
 * recomposes the matching branch.
 */
package com.example.blindhelppoints.ui.pointProperty

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument

import com.example.blindhelppoints.ui.component.buttons.CloseButton
import com.example.blindhelppoints.ui.model.Point
import com.example.blindhelppoints.ui.pointProperty.busStopSchedule.BusStopScheduleScreen
import com.example.blindhelppoints.ui.pointProperty.screens.CreateComplaintScreen
import com.example.blindhelppoints.ui.pointProperty.screens.PointPropertyScreen
import com.example.blindhelppoints.ui.pointProperty.transport.RouteTransportScreen

@Composable
fun PointProperty(
    model: PointPropertyViewModel = hiltViewModel(),
    onCloseButton: () -> Unit,
    onNavigateMapButton: (Point) -> Unit
) {
    // Collecting with the lifecycle stops updates while the screen is below STARTED, and the
    // delegate recomposes on every new state.
    val properties by model.state.collectAsStateWithLifecycle()

    // Binding the state to p lets smart casts expose message and point inside each branch.
    when (val p = properties) {

        PointPropertyUiState.Loading -> {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The weighted Box fills all height the unweighted close button leaves, which
                // centres the spinner and keeps the button at the bottom.
                Box(
                    modifier = Modifier.weight(1f).fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
                CloseButton(onClick = { onCloseButton() })
            }
        }

        is PointPropertyUiState.Error -> {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Same layout as loading, with the message taking the weighted space.
                Text(
                    text = p.message,
                    modifier = Modifier.weight(1f).fillMaxWidth(),
                    textAlign = TextAlign.Center
                )
                CloseButton(onClick = { onCloseButton() })
            }
        }

        is PointPropertyUiState.Success -> {
            // The controller is remembered only inside this branch, so if the state leaves Success
            // the NavHost and its back stack are discarded and a later Success restarts at
            // property_screen.
            val navController = rememberNavController()

            // All four transition directions use the same 400 ms fade.
            NavHost(
                navController = navController,
                startDestination = "property_screen",
                modifier = Modifier.fillMaxSize(),
                enterTransition = { fadeIn(tween(400)) },
                exitTransition = { fadeOut(tween(400)) },
                popEnterTransition = { fadeIn(tween(400)) },
                popExitTransition = { fadeOut(tween(400)) }
            ) {
                composable("property_screen") {
                    // Arguments are positional, so their order must match PointPropertyScreen's
                    // parameter order.
                    PointPropertyScreen(
                        p,
                        model::toggleFavorite,
                        model::toggleActivateOnApproach,
                        { pathId: Int -> navController.navigate("property_schedule/$pathId") },
                        { tripId: Int ->
                            navController.navigate("property_route_transport/$tripId")
                        },
                        {
                            navController.navigate("property_create_complaint")
                        },
                        onNavigateMapButton,
                        onCloseButton
                    )
                }

                // Declaring IntType makes the argument parse as an Int, so a route like
                // property_schedule/abc does not match it. The argument is kept in the back stack
                // entry and not passed to the screen here.
                composable(
                    "property_schedule/{point_stop_id}",
                    arguments = listOf(
                        navArgument("point_stop_id") {
                            type = NavType.IntType
                        }
                    )
                ) {
                    BusStopScheduleScreen(
                        onBackClick = navController::navigateUp
                    )
                }

                // Same pattern as the schedule route, filled by the tripId lambda above.
                composable(
                    "property_route_transport/{point_bus_id}",
                    arguments = listOf(
                        navArgument("point_bus_id") {
                            type = NavType.IntType
                        }
                    )
                ) {
                    RouteTransportScreen(
                        onBackClick = navController::navigateUp
                    )
                }

                composable("property_create_complaint") {
                    // The MAC comes from the Success state captured when this destination
                    // composes, not from a route argument.
                    val mac = p.point.macAddress
                    CreateComplaintScreen(
                        pointMac = mac,
                        onCloseButton = navController::navigateUp
                    )
                }
            }
        }
    }
}
