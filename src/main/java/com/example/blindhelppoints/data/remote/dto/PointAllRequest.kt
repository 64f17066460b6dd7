/*
 * Request body asking for one page of points, optionally filtered by type.
 */
package com.example.blindhelppoints.data.remote.dto

import com.google.gson.annotations.SerializedName

data class PointAllRequest(
    @SerializedName("pagination") val pagination: Pagination,
    @SerializedName("type") val type: String? = null
)
