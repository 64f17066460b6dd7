/*
 * Renders the service complaints section by switching on the complaints UI state, so each change
 * in that state recomposes into a different screen. Idle asks the view model to fetch complaints.
 * Loading and Error show a spinner or a message above a button that cancels the request and
 * navigates up. Success passes the active complaint to the complaints nav graph and wires its
 * clicks to the service nav controller.
 */
package com.example.blindhelppoints.ui.menu.service

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.CloseButton
import com.example.blindhelppoints.ui.menu.service.complaints.ServiceComplaintsNavGraph

/**
 * This is an extension on AnimatedContentScope, so it can only be called inside animated content
 * such as a navigation destination.
 */
@Composable
internal fun AnimatedContentScope.ServiceSectionComposable(
    viewModel: ServiceViewModel,
    serviceNavController: NavHostController,
    complaintsUiState: State<ServiceComplaintsUiState>,
    backStackEntry: NavBackStackEntry) {

    // Reading value here subscribes this composable to the state, so it recomposes whenever the
    // view model publishes a new state.
    when (val state = complaintsUiState.value) {
        ServiceComplaintsUiState.Idle -> {
            // The fetch is started from composition and nothing is drawn for Idle, so the screen
            // stays empty until the view model moves the state on.
            viewModel.fetchServiceComplaints()
        }

        is ServiceComplaintsUiState.Error -> {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // weight(1f) makes the box take all height the button leaves free, which centres
                // the text and keeps the button at the bottom.
                Box(
                    modifier = Modifier.Companion.weight(1f),
                    contentAlignment = Alignment.Companion.Center
                ) {
                    // Only the exact English text "No internet connection" is swapped for the
                    // localized string; any other message is shown as it comes.
                    Text(
                        text =
                            if (state.message == "No internet connection") stringResource(R.string.no_internet_connection)
                            else state.message,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Companion.Center,
                        style = MaterialTheme.typography.headlineSmall
                    )
                }

                // This button cancels the request before leaving, just like the Loading one, but
                // it keeps CloseButton's default label.
                CloseButton(
                    onClick = {
                        viewModel.cancelRequest()
                        serviceNavController.navigateUp()
                    },
                )
            }
        }

        ServiceComplaintsUiState.Loading -> {
            Column(
                modifier = Modifier.Companion.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Companion.Start
            ) {
                Box(
                    modifier = Modifier.Companion.weight(1f).fillMaxWidth(),
                    contentAlignment = Alignment.Companion.Center
                ) {
                    CircularProgressIndicator()
                }
                // The label is overridden to the cancel string because here the button aborts a
                // request that is still running.
                CloseButton(
                    text = stringResource(R.string.cancel),
                    onClick = {
                        viewModel.cancelRequest()
                        serviceNavController.navigateUp()
                    },
                )
            }
        }

        is ServiceComplaintsUiState.Success -> {
            // Keyed on Unit, this effect is set up once when Success enters composition. Its
            // onDispose runs when the state leaves Success or the screen is removed, so leave() is
            // called then.
            DisposableEffect(Unit) {
                onDispose {
                    viewModel.leave()
                }
            }
            // Each arrow click routes with the MAC address, id and description as path segments.
            // The description is URI-encoded ("a/b?" becomes "a%2Fb%3F"), and navigation decodes it.
            ServiceComplaintsNavGraph (
                title = stringResource(R.string.active_complaints_service),
                onMenuClick = {
                    serviceNavController.navigateUp()
                },
                onItemClick = { complaint ->
                    // Slashes, '?', '#' and '%' in the description would otherwise cut the route
                    val encoded = Uri.encode(complaint.description)
                    serviceNavController.navigate(
                        "point_property_screen/${complaint.informatorMacAddress}/${complaint.id}/$encoded"
                    )
                },
                complaint = state.data.activeComplaint,
                onCloseButton = {
                    serviceNavController.navigateUp()
                },
                viewModel = viewModel,
            )
        }
    }
}
