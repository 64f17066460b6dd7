/*
 * Gson-mapped model carrying a company id; showQueueServices and onlyOnline default to false
 * unless the caller sets them.
 */
package com.example.blindhelppoints.data.remote.dto

import com.google.gson.annotations.SerializedName

data class BranchesRequest(
    @SerializedName("companyId")
    val companyId: String,
    @SerializedName("showQueueServices")
    val showQueueServices: Boolean = false,
    @SerializedName("onlyOnline")
    val onlyOnline: Boolean = false
)
