/*
 * Request body asking for one page of points changed since the given last-update string.
 */
package com.example.blindhelppoints.data.remote.dto

import com.google.gson.annotations.SerializedName

data class PointRefreshRequest (
    @SerializedName("pagination") val pagination: Pagination,
    @SerializedName("last_time_update") val lastTimeUpdate: String
)
