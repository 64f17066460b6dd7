package com.example.blindhelppoints.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * One page of the admin complaints list. A null filter is left out of the JSON and filters nothing.
 */
data class AdminComplaintsRequest(
    @SerializedName("pagination")
    val pagination: Pagination,
    @SerializedName("mac_filter")
    val macFilter: String?,
    @SerializedName("customer_full_name")
    val customerFullName: String?,
    @SerializedName("customer_full_address")
    val customerFullAddress: String?
)
