package com.example.blindhelppoints.ui.menu.service.property

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.CloseButton
import com.example.blindhelppoints.ui.menu.service.property.editScreens.DescriptionScreen
import com.example.blindhelppoints.ui.menu.service.property.editScreens.TypeScreen
import com.example.blindhelppoints.ui.menu.service.property.editScreens.volume.VolumeScreen

/**
 * Point editing for the point whose MAC is the "point_mac" argument of the service route. One
 * PointPropertyViewModel, scoped to that route, holds the point for every step. A point the
 * database does not know (blank id) is new: the steps then run as a wizard from the description
 * to the object kind, and the first save creates the informer. isNewPointState is shared by all
 * steps, so only that first save creates it and every later save updates it.
 */
@Composable
fun PointProperty(
    onBack: () -> Unit,
    viewModel: PointPropertyViewModel = hiltViewModel(),
) {
    val point by viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Results of create, update and delete are shown as they arrive.
    LaunchedEffect(viewModel) {
        viewModel.eventFlow.collect(ChangesEventCollector(context))
    }

    // Null until the point is read from the database.
    val loadedPoint = point
    if (loadedPoint == null) {
        Column(modifier = Modifier.fillMaxSize()) {
            Box(
                Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) { CircularProgressIndicator() }
            CloseButton(
                text = stringResource(R.string.cancel),
                onClick = onBack
            )
        }
        return
    }

    val isNewPointState: MutableState<Boolean> = remember { mutableStateOf(loadedPoint.id.isBlank()) }
    // Read once: creating the point later must not restart the graph at another destination.
    val startDestination = remember {
        if (isNewPointState.value) "change_description_screen" else "point_edit_screen"
    }
    val propertyNavController = rememberNavController()

    // Every transition, forward and back, is the same 400 ms fade.
    NavHost(
        navController = propertyNavController,
        startDestination = startDestination,
        modifier = Modifier.fillMaxSize(),
        enterTransition = { fadeIn(animationSpec = tween(400)) },
        exitTransition = { fadeOut(animationSpec = tween(400)) },
        popEnterTransition = { fadeIn(animationSpec = tween(400)) },
        popExitTransition = { fadeOut(animationSpec = tween(400)) }
    ) {
        composable("point_edit_screen") {
            PropertyEditRoute(loadedPoint, onBack, propertyNavController)(this, it)
        }
        composable("change_description_screen") {
            DescriptionScreen(
                point = loadedPoint,
                isNewPoint = isNewPointState.value,
                onErrorFilling = { message -> snackbar(context, message) },
                onSaveDescription = viewModel::changeDescription,
                onNext = {
                    if (isNewPointState.value) {
                        propertyNavController.navigate("change_type_screen")
                    } else {
                        viewModel.updateInformator()
                        propertyNavController.navigateUp()
                    }
                },
                // The first step of a new point has nothing to go back to in this graph.
                onCloseButton = { if (!propertyNavController.navigateUp()) onBack() }
            )
        }
        composable("change_type_screen") {
            // The type decides the next steps, so location and object kind always follow.
            TypeScreen(
                point = loadedPoint,
                isNewPoint = isNewPointState.value,
                onSaveType = viewModel::changeType,
                onNext = { propertyNavController.navigate("change_location_screen") },
                onCloseButton = { propertyNavController.navigateUp() }
            )
        }
        composable("change_location_screen") {
            LocationEditContent(loadedPoint, viewModel, propertyNavController, isNewPointState)(this, it)
        }
        composable("select_object_type_screen") {
            ObjectTypeContent(propertyNavController, viewModel, isNewPointState)(this, it)
        }
        composable("change_audio_screen") {
            AudioRoute(propertyNavController)(this, it)
        }
        composable("change_bus_stop_screen") {
            BusStopContent(loadedPoint, viewModel, propertyNavController, isNewPointState)(this, it)
        }
        composable("change_transport_screen") {
            with(ServicePointTransportContent(loadedPoint, viewModel, propertyNavController, isNewPointState)) {
                invoke(it)
            }
        }
        composable("change_organization_screen") {
            with(ServicePointCompaniesContent(loadedPoint, viewModel, propertyNavController, isNewPointState)) {
                invoke(it)
            }
        }
        composable("change_workspace_id") {
            with(ServicePointWorkspaceContent(loadedPoint, viewModel, propertyNavController)) {
                invoke(it)
            }
        }
        composable("delete_informer_screen") {
            // Done returns to the edit menu: the view model (scoped to this graph's route) must outlive the
            // delete request and the sync after it, and this host must still collect their result events.
            DeleteInformerRoute(viewModel, propertyNavController, loadedPoint) { propertyNavController.navigateUp() }(this, it)
        }
        composable("ГРОМКОСТЬ") {
            VolumeScreen(onCloseButton = { propertyNavController.navigateUp() })
        }
    }
}
