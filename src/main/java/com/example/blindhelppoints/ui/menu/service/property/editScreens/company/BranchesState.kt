/*
 * Holds a branch load's outcome: a branch list, an error message, or still loading.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.company

import com.example.blindhelppoints.ui.menu.service.model.Branch

/**
 * Being sealed, a when over these three cases needs no else branch.
 */
sealed class BranchesState {
    data class Success(val branchList: List<Branch>) : BranchesState()
    data class Error(val message: String) : BranchesState()
    data object Loading : BranchesState()
}
