/*
 * An action with no arguments that, when invoked, writes this branch's id into the shared
 * selectedOrganizationId state, replacing any earlier selection.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.company

import androidx.compose.runtime.MutableState
import com.example.blindhelppoints.ui.menu.service.model.Branch

public class BranchSelectAction(
  private val branch: Branch,
  private val selectedOrganizationId: MutableState<String?>
) : Function0<Unit> {
  public override operator fun invoke() {
    selectedOrganizationId.value = branch.id
  }
}
