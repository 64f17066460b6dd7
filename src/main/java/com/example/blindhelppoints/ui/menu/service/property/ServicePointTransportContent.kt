/*
 * Supplies the property screen that edits a service point's transport by wiring the view model and
 * property navigation controller into TransportScreen. Saving transport goes straight to
 * viewModel.changeTransport, Next runs confirmPoint, and the close button navigates up.
 * confirmPoint follows the same create-once-then-update rule and stack reset as the companies
 * screen, driven by the isNewPoint flag.
 */
package com.example.blindhelppoints.ui.menu.service.property

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.example.blindhelppoints.ui.menu.service.model.ServicePoint
import com.example.blindhelppoints.ui.menu.service.property.editScreens.transport.TransportScreen

internal class ServicePointTransportContent(
    override val point: ServicePoint,
    override val viewModel: PointPropertyViewModel,
    override val propertyNavController: NavHostController,
    override val isNewPoint: MutableState<Boolean>,
) : PropertyScreenContent {

    @Composable
    override fun AnimatedContentScope.invoke(it: NavBackStackEntry) {
        // The bound method reference is remembered so that TransportScreen receives the same
        // function object across recompositions.
        val nameChange = remember(viewModel) { viewModel::changeTransport }
        val confirmClick: () -> Unit = remember(viewModel, propertyNavController) {
            {
                confirmPoint(
                    model = viewModel,
                    controller = propertyNavController,
                    isNewPointState = isNewPoint,
                )
            }
        }
        val backClick: () -> Unit = remember(propertyNavController) { NavigateUpFunction(propertyNavController) }

        TransportScreen(
            point = point,
            onSaveTransport = nameChange,
            onNext = confirmClick,
            onCloseButton = backClick,
        )
    }

    // Creates the point the first time, updates it afterwards, then returns to the edit screen.
    private fun confirmPoint(
        model: PointPropertyViewModel,
        controller: NavHostController,
        isNewPointState: MutableState<Boolean>,
    ) {
        if (isNewPointState.value) {
            model.createInformator()
            isNewPointState.value = false
        } else model.updateInformator()
        // Resetting the stack to point_edit_screen means that, after Next, this transport screen
        // is no longer reachable with back.
        controller.navigate("point_edit_screen") { popUpTo(controller.graph.id) }
        controller.clearBackStack("point_edit_screen")
    }
}
