/*
 * Supplies the property screen that edits the queue operator workplace id of a service point.
 * Unlike the companies and transport screens, it takes no isNewPoint flag. Next always calls
 * updateInformator and then navigates up one entry instead of resetting the stack to the edit
 * screen.
 */
package com.example.blindhelppoints.ui.menu.service.property

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.example.blindhelppoints.ui.menu.service.model.ServicePoint
import com.example.blindhelppoints.ui.menu.service.property.editScreens.WorkspaceScreen

internal class ServicePointWorkspaceContent(
    override val point: ServicePoint,
    override val viewModel: PointPropertyViewModel,
    override val propertyNavController: NavHostController,
) : PropertyScreenContent {

    @Composable
    override fun AnimatedContentScope.invoke(it: NavBackStackEntry) {
        // The id is passed as a plain value, and the screen reports edits through
        // onSaveWorkspaceId rather than writing to point.
        val workspaceId = point.queueOperatorWorkplaceId
        val workspaceIdChange = remember(viewModel) { viewModel::changeWorkspaceId }
        val confirmClick: () -> Unit = remember(viewModel, propertyNavController) {
            {
                viewModel.updateInformator()
                propertyNavController.navigateUp()
            }
        }
        val backClick: () -> Unit = remember(propertyNavController) { NavigateUpFunction(propertyNavController) }

        WorkspaceScreen(
            workspaceId = workspaceId,
            onSaveWorkspaceId = workspaceIdChange,
            onNext = confirmClick,
            onCloseButton = backClick,
        )
    }
}
