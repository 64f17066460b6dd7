/*
 * Supplies the property screen that edits a service point's company and branch by wiring the view
 * model and property navigation controller into Companies. Company and branch saves go to the view
 * model through remembered function objects, Done runs confirmPoint, and the close button
 * navigates up. confirmPoint reads and clears the shared isNewPoint flag, so only the first
 * confirm creates the point.
 */
package com.example.blindhelppoints.ui.menu.service.property

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.example.blindhelppoints.ui.menu.service.model.ServicePoint
import com.example.blindhelppoints.ui.menu.service.property.editScreens.company.Companies

internal class ServicePointCompaniesContent(
    override val point: ServicePoint,
    override val viewModel: PointPropertyViewModel,
    override val propertyNavController: NavHostController,
    override val isNewPoint: MutableState<Boolean>,
) : PropertyScreenContent {

    @Composable
    override fun AnimatedContentScope.invoke(it: NavBackStackEntry) {
        // Remembering keyed on viewModel keeps one callback instance across recompositions, so
        // Companies gets the same callback instances each time.
        val companyChange = remember(viewModel) { ChangeCompanyFunction(viewModel) }
        val branchChange = remember(viewModel) { ChangeBranchFunction(viewModel) }
        // isNewPoint is not a key; its current value is read each time the click runs.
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

        Companies(
            point = point,
            onSaveCompany = companyChange,
            onSaveBranch = branchChange,
            onDone = confirmClick,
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
            // Clearing the flag makes later confirms with this state update the point rather than
            // create it again.
            isNewPointState.value = false
        } else model.updateInformator()
        // popUpTo the graph id pops the stack down to the graph before pushing the edit screen, so
        // pressing back there does not return to this screen.
        controller.navigate("point_edit_screen") { popUpTo(controller.graph.id) }
        controller.clearBackStack("point_edit_screen")
    }
}
