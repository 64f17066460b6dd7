/*
 * Adapts the view model's changeCompany into a plain (String) -> Unit callback for screens.
 */
package com.example.blindhelppoints.ui.menu.service.property

class ChangeCompanyFunction(
    private val viewModel: PointPropertyViewModel,
) : (String) -> Unit {

    override fun invoke(
        company: String,
    ) {
        viewModel.changeCompany(
            company,
        )
    }
}
