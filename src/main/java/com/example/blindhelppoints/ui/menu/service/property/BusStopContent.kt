/*
 * Hosts the bus stop step of the point property flow by wiring BusStopScreen callbacks to the view
 * model and the property navigation controller. Edits go straight to changeBusStop. On next, a
 * non-blank name finalizes the point and jumps to the point editor, and a null or blank one moves
 * on to the organization screen. isNewPointState is shared with the other steps, so while it is
 * true finalizing creates the point, and after that it updates it.
 */
package com.example.blindhelppoints.ui.menu.service.property

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.blindhelppoints.ui.menu.service.model.ServicePoint
import com.example.blindhelppoints.ui.menu.service.property.editScreens.busStop.BusStopScreen

class BusStopContent(
    private val point: ServicePoint,
    private val viewModel: PointPropertyViewModel,
    private val propertyNavController: NavHostController,
    private val isNewPointState: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke(
        animatedScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        BusStopScreen(
            point = point,
            onSaveBusStop = viewModel::changeBusStop,
            onNext          = { nextPointName ->
                if (!nextPointName.isNullOrBlank()) {
                    // Clearing the flag right after creating makes a repeated next action update
                    // the point instead of creating a second one.
                    if (isNewPointState.value) {
                        viewModel.createInformator()
                        isNewPointState.value = false
                    } else {
                        viewModel.updateInformator()
                    }

                    propertyNavController.navigate("point_edit_screen") { popUpTo(propertyNavController.graph.id) }
                    propertyNavController.clearBackStack("point_edit_screen")
                } else {
                    propertyNavController.navigate("change_organization_screen")
                }
            },
            onCloseButton   = propertyNavController::navigateUp,
        )
    }
}
