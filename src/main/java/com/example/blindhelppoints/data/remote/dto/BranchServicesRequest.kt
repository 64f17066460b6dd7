/*
 * Request body that asks the server for one branch's queue services.
 */
package com.example.blindhelppoints.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * limit is sent under the key first and branchId under companyBranchId; arguments left out fall
 * back to the defaults shown.
 */
data class BranchServicesRequest(
    @SerializedName("companyId") val companyId: String,
    @SerializedName("companyBranchId") val branchId: String,
    @SerializedName("first") val limit: Int = 999,
    @SerializedName("count") val count: Int = 0,
    @SerializedName("nameContains") val nameContains: String = "",
    @SerializedName("sorting") val sorting: String? = null
)
