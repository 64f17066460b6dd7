/*
 * Shows the transport screen from the view model's vehicle state: a spinner while loading, vehicle
 * details or a fallback text on success, and an error message with a retry button on failure, with
 * a close button below. Each new state emission recomposes the matching branch. Opening a stop
 * schedule first passes the stop to the view model and then navigates to "stop_info", so the stop
 * is set before that destination is shown.
 */
package com.example.blindhelppoints.ui.pointProperty.transport

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController

import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.CloseButton

// Общий контент экрана транспорта
@Composable
internal fun RouteTransportContent(
    viewModel: TransportViewModel,
    onBackClick: () -> Unit,
    navController: NavHostController
) {
    // collectAsStateWithLifecycle by default collects only while the lifecycle is at least
    // STARTED, so no updates are taken while the screen is in the background.
    val vehicleState = viewModel.state.collectAsStateWithLifecycle()

    Column {
        // weight(1f) gives this box all the height the close button does not use, which keeps the
        // button at the bottom.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            when (val state = vehicleState.value) {
                is VehicleState.Loading -> {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center)
                    )
                }

                is VehicleState.Success -> {
                    // A Success state with null vehicleData falls through to the run block and
                    // shows a placeholder text instead of an empty area.
                    state.vehicleData?.let { vehicle ->
                        VehicleInfoContent(
                            vehicleData = vehicle,
                            onLoadTime = viewModel::loadTime,
                            onOpenSchedule = { stop ->
                                viewModel.loadStop(stop)
                                navController.navigate("stop_info")
                            },
                            onCloseButton = onBackClick
                        )
                    } ?: run {
                        Text(
                            text = "Нет данных о транспорте",
                            modifier = Modifier.align(Alignment.Center)
                        )
                    }
                }

                is VehicleState.Error -> {
                    Column(
                        modifier = Modifier.align(Alignment.Center),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                        // Only these two exact messages are mapped to string resources; any other
                        // message, such as "Server error: 404", is shown as received.
                        val messageText = when (val message = state.message) {
                            "No internet connection" -> stringResource(R.string.no_internet_connection)
                            "Server error: 500" -> stringResource(R.string.schedule_not_aviable)
                            else -> message
                        }

                        Text(
                            text = messageText,
                            color = MaterialTheme.colorScheme.error,
                            style = MaterialTheme.typography.headlineSmall
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        // Retry asks the view model to load the vehicle state again, and the box
                        // then follows whatever state it emits next.
                        Button(
                            onClick = { viewModel.loadVehicleState() },
                        ) {
                            Text(stringResource(R.string.try_again))
                        }
                    }
                }
            }
        }
        // The close button calls the same back handler that is passed to the vehicle details as
        // onCloseButton.
        CloseButton(onClick = { onBackClick() })
    }

}
