/*
 * The three states a companies screen can be in: loading, a loaded company list, or an error.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.company

import com.example.blindhelppoints.ui.menu.service.model.Company

sealed class CompaniesState {
    data object Loading : CompaniesState()
    data class Success(val companyList: List<Company>) : CompaniesState()
    data class Error(val message: String) : CompaniesState()
}
