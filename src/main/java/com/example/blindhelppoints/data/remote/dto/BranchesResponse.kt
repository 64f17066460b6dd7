/*
 * Gson maps the JSON key companyBranches onto the branches list.
 */
package com.example.blindhelppoints.data.remote.dto

import com.google.gson.annotations.SerializedName

data class BranchesResponse(
    @SerializedName("companyBranches")
    val branches: List<BranchDto>
)
