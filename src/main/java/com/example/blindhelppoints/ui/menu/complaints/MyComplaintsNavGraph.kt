/*
 * Shows the user's complaints through a navigation host with three routes, all driven by one state
 * flow from the view model. The selection route picks a view from the state: a loading spinner, an
 * error text, an empty message, or the menu on success. In the idle state it instead asks the view
 * model to fetch. From the menu, the user can push the active or resolved route. Both of those
 * routes read the same state and pop back to selection once it stops being success. Leaving the
 * composition cancels any pending request.
 */
package com.example.blindhelppoints.ui.menu.complaints

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.CloseButton
import com.example.blindhelppoints.ui.component.buttons.MenuButton
import com.example.blindhelppoints.ui.component.topBar.SimpleTopBar

@Composable
fun MyComplaintsNavGraph(
    onCloseButton: () -> Unit,
    viewModel: MyComplaintsViewModel = hiltViewModel()
) {
    // Keyed on Unit, this effect is set up once when the graph enters composition. Its onDispose
    // runs when the graph leaves, so a request still in flight is cancelled through the view model
    // rather than outliving the screen.
    DisposableEffect(Unit) {
        onDispose { viewModel.cancelRequest() }
    }

    // The collection is lifecycle aware, so the flow is not collected while the lifecycle is below
    // started. Each route reads state.value inside its own content, so every state change is seen
    // by whichever destination is shown.
    val navController = rememberNavController()
    val state = viewModel.complaintsState.collectAsStateWithLifecycle()

    // All four transitions are the same 400 ms fade, so pushing a route and going back look
    // identical.
    NavHost(
        navController = navController,
        startDestination = "select_complaints",
        modifier = Modifier.fillMaxSize(),

        enterTransition = {
            fadeIn(animationSpec = tween(400), initialAlpha = 0f)
        },
        exitTransition = {
            fadeOut(animationSpec = tween(400), targetAlpha = 0f)
        },
        popEnterTransition = {
            fadeIn(animationSpec = tween(400), initialAlpha = 0f)
        },
        popExitTransition = {
            fadeOut(animationSpec = tween(400), targetAlpha = 0f)
        }
    ) {
        composable("select_complaints") {
            // Binding the state to currentState lets the smart cast reach message and complaints.
            // Empty, Loading and Idle are matched by equality with a single value, not by type.
            when (val currentState = state.value) {
                is ComplaintsState.Error -> {
                    Column {
                        // Weight 1f gives the box all the height the close button does not use,
                        // which keeps the button at the bottom.
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth(),
                            contentAlignment = Alignment.Center
                        ) {
                            // The comparison is an exact string match; any other message, such as
                            // a server text, is shown exactly as received.
                            val errorMassage = currentState.message
                            // The connectivity error is shown with a localized text
                            Text(
                                text = if (errorMassage == "No internet connection")
                                            stringResource(R.string.no_internet_connection)
                                        else
                                            errorMassage,
                                style = MaterialTheme.typography.headlineLarge,
                                textAlign = TextAlign.Center,
                                modifier = Modifier.fillMaxWidth()
                                    .semantics { liveRegion = LiveRegionMode.Polite }
                            )
                        }
                        // The error view offers no retry here; closing is the only action.
                        CloseButton(onClick = onCloseButton)
                    }
                }

                is ComplaintsState.Success -> {
                    // Navigating pushes the chosen route onto the back stack, so navigateUp in
                    // those routes returns to this screen.
                    SelectComplaintsScreen(
                        toActiveComplaints = { navController.navigate("active_complaints") },
                        toResolvedComplaints = { navController.navigate("resolved_complaints")},
                        onCloseButton = onCloseButton
                    )
                }
                ComplaintsState.Empty -> {
                    Column {
                        Box(
                            modifier = Modifier
                                .weight(1f),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = stringResource(R.string.empty_complaints),
                                style = MaterialTheme.typography.headlineSmall,
                                textAlign = TextAlign.Center,
                                modifier = Modifier.fillMaxWidth()
                                    .semantics { liveRegion = LiveRegionMode.Polite }
                            )
                        }
                        CloseButton(onClick = onCloseButton)
                    }
                }
                ComplaintsState.Loading -> {
                    Column {
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth(),
                            contentAlignment = Alignment.Center,
                        ) {
                            CircularProgressIndicator()
                        }
                        // While loading, the close button carries the cancel label. If
                        // onCloseButton removes this graph from composition, the dispose effect
                        // above cancels the request.
                        CloseButton(
                            text = stringResource(R.string.cancel),
                            onClick = onCloseButton
                        )
                    }
                }
                // Nothing is drawn for Idle; composing this branch asks the view model to fetch,
                // and the screen stays blank until the state changes.
                ComplaintsState.Idle -> { viewModel.fetchComplaints() }
            }
        }

        // This route expects the state to be Success, because it is reached from the Success
        // screen. Any other state returns to the selection screen, which loads the data again.
        composable("active_complaints") {
            val currentState = state.value
            if (currentState is ComplaintsState.Success) {
                // onItemClick is empty, so tapping an item does nothing. The menu and close
                // actions both return to the selection route.
                ComplaintsScreen(
                    onMenuClick = { navController.navigateUp() },
                    onItemClick = {},
                    complaint = currentState.complaints.activeComplaint,
                    onCloseButton = { navController.navigateUp() }
                )
            } else {
                // Running the pop inside LaunchedEffect keeps navigation out of composition and
                // does it once per entry into this branch. With inclusive false, select_complaints
                // stays on top. For example, if the state turns to Error while the active list is
                // open, the user lands on the selection route showing the error.
                LaunchedEffect(Unit) { navController.popBackStack("select_complaints", false) }
            }
        }

        // The same Success precondition as the active route applies; a different state returns to
        // the selection screen.
        composable("resolved_complaints") {
            val currentState = state.value
            if (currentState is ComplaintsState.Success) {
                // This route differs from the active one only in reading resolvedComplaint instead
                // of activeComplaint.
                ComplaintsScreen(
                    onMenuClick = { navController.navigateUp() },
                    onItemClick = {},
                    complaint = currentState.complaints.resolvedComplaint,
                    onCloseButton = { navController.navigateUp() }
                )
            } else {
                LaunchedEffect(Unit) { navController.popBackStack("select_complaints", false) }
            }
        }
    }
}

/**
 * Stateless menu: the caller supplies every action, so the screen itself never touches navigation
 * or the view model.
 */
@Composable
fun SelectComplaintsScreen(
    toActiveComplaints: () -> Unit,
    toResolvedComplaints: () -> Unit,
    onCloseButton: () -> Unit
) {
    Column {
        SimpleTopBar(tittle = stringResource(R.string.complaints_top_bar))

        // Weighted to fill the space between the top bar and the close button. It has 16 dp side
        // padding, 8 dp top and bottom, and 12 dp between the two buttons.
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            item {
                // Each item passes its label and the matching callback straight through, so a tap
                // simply invokes the caller's navigation.
                MenuButton(
                    null,
                    stringResource(R.string.active_complaints),
                    toActiveComplaints
                )
            }
            item {
                MenuButton(
                    null,
                    stringResource(R.string.resolved_complaints),
                    toResolvedComplaints
                )
            }
        }

        // The close button sits below the list, so it stays at the bottom however many items are
        // shown.
        CloseButton(
            onClick = onCloseButton
        )
    }
}
