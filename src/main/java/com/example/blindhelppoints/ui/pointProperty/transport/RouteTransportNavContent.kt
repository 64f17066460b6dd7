/*
 * Registers a navigation destination that shows the current stop state from the view model: a
 * centered spinner while loading, an error message with a retry button, or the stop's vehicle data
 * once loaded, with a close button underneath. The view model's stopState flow decides which
 * branch renders, and the retry button reloads through the same view model. Closing pops back with
 * navigateUp.
 */
package com.example.blindhelppoints.ui.pointProperty.transport

import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.CloseButton

fun NavGraphBuilder.routeTransportNavContent(
    viewModel: TransportViewModel,
    navController: NavHostController,
) {
    // Entering slides up from half the screen's height over 1000 ms, so an 800 px tall screen
    // starts offset by 400 px; leaving has no animation.
    composable(
        Routes.ROUTE_TRANSPORT_NAV_CONTENT_SCREEN,
        enterTransition = { slideInVertically(tween(1000)) { it / 2 } },
        exitTransition = { ExitTransition.None }
    ) {
        // Collection is lifecycle-aware, so state updates are only gathered while the
        // destination's lifecycle is at least STARTED.
        val stopState by viewModel.stopState.collectAsStateWithLifecycle()

        Column {
            // weight(1f) lets the state area take all column height left over after the close
            // button has been measured.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                // Состояние загрузки
                when (stopState) {
                    StopState.Loading -> CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center)
                    )

                    is StopState.Error -> {
                        // A delegated local cannot be smart-cast, so the Error branch casts
                        // explicitly to read the message.
                        val errorMessage = (stopState as StopState.Error).message

                        Column(
                            modifier = Modifier
                                .align(Alignment.Center),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Only these two exact strings are mapped to localized text; any other
                            // message, even with different case or wording, is shown unchanged.
                            val localizedMessage = when (errorMessage) {
                                "Server error: 500" -> stringResource(R.string.schedule_not_aviable)
                                "No internet connection" -> stringResource(R.string.no_internet_connection)
                                else -> errorMessage
                            }
                            Text(
                                text = localizedMessage,
                                color = MaterialTheme.colorScheme.error,
                                style = MaterialTheme.typography.headlineSmall
                            )
                            Spacer(modifier = Modifier.height(16.dp))
                            // Retrying only triggers a reload; the screen changes once stopState
                            // emits a new value.
                            Button(
                                onClick = viewModel::loadVehicleState
                            ) {
                                Text(text = stringResource(R.string.try_again))
                            }
                        }
                    }

                    is StopState.Success -> {
                        // The Success branch casts explicitly for the same reason as the Error
                        // branch, then hands the vehicle data to StopInfoContent.
                        val vehicleData = stopState
                            .let { it as StopState.Success }.vehicleData
                        StopInfoContent(
                            stop = vehicleData
                        )
                    }
                }
            }
            CloseButton(onClick = { navController.navigateUp() })
        }
    }
}
