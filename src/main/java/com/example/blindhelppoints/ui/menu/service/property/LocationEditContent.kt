/*
 * Drives the location step of the point property flow. Location edits go to the view model, and
 * the next action picks a destination from the point type and whether the point is new. Light
 * points are finalized at once and opened in the point editor, and other new points move on to
 * object type selection. An existing point goes to type selection only when this step was opened
 * from the type change screen. Otherwise it is saved and the step closes.
 */
package com.example.blindhelppoints.ui.menu.service.property

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.blindhelppoints.ui.menu.service.model.ServicePoint
import com.example.blindhelppoints.ui.menu.service.property.editScreens.LocationScreen

class LocationEditContent(
    private val point:              ServicePoint,
    private val viewModel:          PointPropertyViewModel,
    private val propertyNavController: NavHostController,
    private val isNewPointState:    MutableState<Boolean>,
) {

    @Composable
    operator fun invoke(
        animatedScope:    AnimatedContentScope,
        backStackEntry:   NavBackStackEntry,
    ) {
        LocationScreen(
            point               = point,
            isNewPoint          = isNewPointState.value,
            onLocationChanged   = viewModel::changeLocation,
            onNext              = {
                if (point.type == "light") {
                    // Точки типа light сразу переходят к редактору
                    if (isNewPointState.value) {
                        viewModel.createInformator()
                        isNewPointState.value = false
                    } else {
                        viewModel.updateInformator()
                    }

                    propertyNavController.navigate("point_edit_screen") { popUpTo(propertyNavController.graph.id) }
                    propertyNavController.clearBackStack("point_edit_screen")
                } else {
                    // New non-light points are not saved here, because the object type step
                    // decides how they get finalized.
                    if (isNewPointState.value) {
                        propertyNavController.navigate(
                            "select_object_type_screen"
                        )
                    } else {
                        // The previous back stack entry shows how this screen was reached. With no
                        // previous entry, prevRoute is null and the point is saved and closed.
                        val prevRoute =
                            propertyNavController.previousBackStackEntry?.destination?.route

                        if (prevRoute == "change_type_screen") {
                            propertyNavController.navigate(
                                "select_object_type_screen"
                            )
                        } else {
                            viewModel.updateInformator()
                            propertyNavController.navigateUp()
                        }
                    }
                }
            },
            onBack   = propertyNavController::navigateUp,
        )
    }
}
