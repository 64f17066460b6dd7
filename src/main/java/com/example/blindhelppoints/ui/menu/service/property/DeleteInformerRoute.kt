/*
 * Builds the delete-informer destination, where DeleteScreen shows the point, sends deletion to
 * the view model, closes through the caller's callback and steps back through the property
 * controller.
 */
package com.example.blindhelppoints.ui.menu.service.property

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.blindhelppoints.ui.menu.service.model.ServicePoint
import com.example.blindhelppoints.ui.menu.service.property.editScreens.DeleteScreen

class DeleteInformerRoute(
    private val viewModel: PointPropertyViewModel,
    private val propertyNavController: NavHostController,
    private val point: ServicePoint,
    private val onCloseButton: () -> Unit
) {
    @Composable
    @Suppress("UNUSED_PARAMETER")
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // The last two arguments are positional, so DeleteScreen's parameter order decides which
        // one closes and which one goes back.
        DeleteScreen(
            point,
            onDelete = { viewModel.deleteInformator() },
            onCloseButton,
            { propertyNavController.navigateUp() }
        )
    }
}
