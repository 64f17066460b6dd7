/*
 * Handles the object type step, where the type index chosen in ObjectTypeScreen decides the next
 * step of the point property flow. Index 0 leads to the bus stop editor and 1 to the organization
 * editor. Any other index finalizes the point here and opens the point editor.
 */
package com.example.blindhelppoints.ui.menu.service.property

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class ObjectTypeContent(
    private val propertyNavController: NavHostController,
    private val viewModel:             PointPropertyViewModel,
    private val isNewPointState:       MutableState<Boolean>,
) {

    @Composable
    operator fun invoke(
        animatedScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        ObjectTypeScreen(
            onTypeRequires = { typeIndex ->
                when (typeIndex) {
                    0 -> propertyNavController.navigate("change_bus_stop_screen")
                    1 -> propertyNavController.navigate("change_organization_screen")
                    else -> {
                        // The shared flag makes the first finalization create the point and later
                        // ones update it. Clearing it here stops the other steps from creating it
                        // again.
                        if (isNewPointState.value) {
                            viewModel.createInformator()
                            isNewPointState.value = false
                        } else {
                            viewModel.updateInformator()
                        }
                        propertyNavController.navigate("point_edit_screen") { popUpTo(propertyNavController.graph.id) }
                        propertyNavController.clearBackStack("point_edit_screen")
                    }
                }
            },
            onBack = propertyNavController::navigateUp,
        )
    }
}
