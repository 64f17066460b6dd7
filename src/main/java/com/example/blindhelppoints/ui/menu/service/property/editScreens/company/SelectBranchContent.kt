/*
 * Shows the branch selection step. It asks the view model for the branches of the company in
 * selectedOrganizationId, collects branchesState with lifecycle awareness and passes it to
 * SelectBranchScreen. Picking a branch sends its id to onSaveBranch. Going on saves the selected
 * company id through onSaveCompany, then calls onDone. Closing goes back one step.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.company

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.blindhelppoints.ui.menu.service.model.ServicePoint

internal class SelectBranchContent(
  private val viewModel: CompaniesViewModel,
  private val point: ServicePoint,
  private val onSaveBranch: (String) -> Unit,
  private val onSaveCompany: (String) -> Unit,
  private val onDone: () -> Unit,
  private val companiesNavController: NavHostController,
  private val selectedOrganizationId: MutableState<String?>
) {
  @Composable
  public operator fun invoke(
    receiver: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
  ) {
    // Because the key never changes, the load runs once when this step enters composition, not on
    // each recomposition.
    LaunchedEffect(true) {
      // With no company selected, the request uses an empty id.
      viewModel.loadBranches(companyId = selectedOrganizationId.component1() ?: "")
    }
    val branchesState = viewModel.branchesState.collectAsStateWithLifecycle()
    SelectBranchScreen(
      companiesState = branchesState,
      organizationId = point.branchId,
      onSaveBranch = { onSaveBranch(it ?: "") },
      onNext = {
        onSaveCompany(selectedOrganizationId.component1() ?: "")
        onDone()
      },
      cancelFetch = { viewModel.cancelFetch() },
      onCloseButton = { companiesNavController.navigateUp() }
    )
  }
}
