/*
 * Gson fills the companies list from the singular JSON key company.
 */
package com.example.blindhelppoints.data.remote.dto

import com.google.gson.annotations.SerializedName

data class CompaniesResponse(
    @SerializedName("company")
    val companies: List<CompanyDto>
)
