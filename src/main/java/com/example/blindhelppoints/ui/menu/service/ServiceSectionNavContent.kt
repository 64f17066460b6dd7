/*
 * Builds the content lambda for a navigation destination whose UI follows the current complaints
 * UI state. The state is read inside the lambda, so the content recomposes whenever the state
 * changes. Idle starts a fetch, Loading shows a spinner, Error shows a message, and Success hands
 * the resolved complaint to ServiceComplaintsNavGraph. The close and cancel buttons stop the view
 * model's request before navigating up on serviceNavController.
 */
package com.example.blindhelppoints.ui.menu.service

import androidx.compose.animation.AnimatedContentScope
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.dropUnlessResumed
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.CloseButton
import com.example.blindhelppoints.ui.menu.service.complaints.ServiceComplaintPointUI
import com.example.blindhelppoints.ui.menu.service.complaints.ServiceComplaintsNavGraph

/**
 * Returns a lambda instead of composing directly, so it can be supplied as a destination's
 * content. The back-stack entry argument is not used.
 */
internal fun serviceSectionNavContent(
    viewModel: ServiceViewModel,
    serviceNavController: NavHostController,
    complaintsUiState: State<ServiceComplaintsUiState>
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    when (val state = complaintsUiState.value) {
        ServiceComplaintsUiState.Idle -> {
            // No UI is emitted for Idle. Each composition in this state calls the fetch, and the
            // screen stays empty until the state changes.
            viewModel.fetchServiceComplaints()
        }

        is ServiceComplaintsUiState.Error -> {
            Column(modifier = Modifier.fillMaxSize()) {
                Box(
                    modifier = Modifier.weight(1.0f),
                    contentAlignment = Alignment.Center
                ) {
                    // Only this exact text is swapped for the localized string resource. Any other
                    // message is shown as it arrives.
                    val message: String = if (state.message == "No internet connection") {
                        stringResource(R.string.no_internet_connection)
                    } else {
                        state.message
                    }
                    Text(
                        text = message,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.headlineSmall
                    )
                }
                // The request is cancelled first, then this destination is popped.
                CloseButton {
                    viewModel.cancelRequest()
                    serviceNavController.navigateUp()
                }
            }
        }

        ServiceComplaintsUiState.Loading -> {
            Column(modifier = Modifier.fillMaxSize()) {
                Box(
                    modifier = Modifier.weight(1.0f).fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
                // The layout matches the Error branch, but the button gets an explicit cancel
                // label.
                val message2: String = stringResource(R.string.cancel)
                CloseButton(message2) {
                    viewModel.cancelRequest()
                    serviceNavController.navigateUp()
                }
            }
        }

        is ServiceComplaintsUiState.Success -> {
            // Keyed on Unit, this effect is set up once each time the Success branch enters
            // composition. When the branch leaves composition, because the state changes or the
            // destination is removed, the request is cancelled.
            DisposableEffect(Unit) {
                onDispose {
                    viewModel.cancelRequest()
                }
            }
            val message3: String = stringResource(R.string.resolved_complaints_service)

            // Ignores repeated back presses while the screen is not resumed
            val navigateUpSafe: () -> Unit = dropUnlessResumed {
                serviceNavController.navigateUp()
            }
            val complaint = state.data.resolvedComplaint

            // Remembered per controller, so recompositions reuse one instance. Unlike
            // navigateUpSafe, it navigates up whatever the lifecycle state.
            val navigateUp: () -> Unit = remember(serviceNavController) {
                NavControllerNavigateUp(serviceNavController)
            }
            // A remembered no-op, so point clicks do nothing here.
            val onPointClick: (ServiceComplaintPointUI) -> Unit = remember {
                { _: ServiceComplaintPointUI -> }
            }
            // Arguments are positional, so their order must match the graph's parameters.
            ServiceComplaintsNavGraph(
                message3,
                navigateUpSafe,
                onPointClick,
                complaint,
                navigateUp,
                viewModel
            )
        }
    }
}
