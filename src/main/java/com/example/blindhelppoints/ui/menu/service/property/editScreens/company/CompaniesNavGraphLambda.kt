/*
 * Holds the companies flow's dependencies and, when invoked with a NavGraphBuilder, passes that
 * builder and all of them to companiesNavGraph. The view model, callbacks, nav controller, shared
 * selection state and service point are fixed at construction, so every graph build uses the same
 * instances.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.company

import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import com.example.blindhelppoints.ui.menu.service.model.ServicePoint

internal class CompaniesNavGraphLambda constructor(
    private val viewModel: CompaniesViewModel,
    private val onDone: () -> Unit,
    private val onSaveBranch: (String) -> Unit,
    private val onSaveCompany: (String) -> Unit,
    private val onDismiss: () -> Unit,
    private val companiesNavController: NavHostController,
    private val selectedOrganizationId: MutableState<String?>,
    private val point: ServicePoint
) : Function1<NavGraphBuilder, Unit> {
    override operator fun invoke(builder: NavGraphBuilder) {
        // The argument order must match companiesNavGraph's parameters: onDone and onDismiss share
        // a type, as do onSaveBranch and onSaveCompany, so a swap would still compile.
        companiesNavGraph(
            builder,
            viewModel,
            onDone,
            onSaveBranch,
            onSaveCompany,
            onDismiss,
            companiesNavController,
            selectedOrganizationId,
            point
        )
    }
}
