/*
 * Builds the property-edit menu destination, where each menu action of PointEditScreen pushes a
 * named destination onto the property navigation controller, while closing is left to the caller's
 * callback.
 */
package com.example.blindhelppoints.ui.menu.service.property

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.blindhelppoints.ui.menu.service.model.ServicePoint

class PropertyEditRoute(
    private val point: ServicePoint,
    private val onCloseButton: () -> Unit,
    private val propertyNavController: NavHostController
) {
    @Composable
    @Suppress("UNUSED_PARAMETER")
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Each route is a plain string literal, so it must equal a destination name in the
        // controller's graph; navigate by route throws IllegalArgumentException when no
        // destination matches, and a rename on either side only shows up at runtime.
        PointEditScreen(
            point,
            onCloseButton,
            onChangeDescription = { propertyNavController.navigate("change_description_screen") },
            onChangeServiceType = { propertyNavController.navigate("change_type_screen") },
            onChangeLocation = { propertyNavController.navigate("change_location_screen") },
            onChangeAudioFile = { propertyNavController.navigate("change_audio_screen") },
            onChangeBusStopId = { propertyNavController.navigate("change_bus_stop_screen") },
            onChangeTransportType = { propertyNavController.navigate("change_transport_screen") },
            onChangeOrganization = { propertyNavController.navigate("change_organization_screen") },
            onChangeWorkspaceId = { propertyNavController.navigate("change_workspace_id") },
            onDeleteInformer = { propertyNavController.navigate("delete_informer_screen") },
            onCompositionOfGroup = { propertyNavController.navigate("ГРОМКОСТЬ") }
        )
    }
}
