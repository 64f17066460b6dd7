/*
 * Adapts the view model's changeBranch into a plain (String) -> Unit callback for screens.
 */
package com.example.blindhelppoints.ui.menu.service.property

class ChangeBranchFunction(
    private val viewModel: PointPropertyViewModel,
) : (String) -> Unit {

    override fun invoke(
        branch: String,
    ) {
        viewModel.changeBranch(
            branch,
        )
    }
}
