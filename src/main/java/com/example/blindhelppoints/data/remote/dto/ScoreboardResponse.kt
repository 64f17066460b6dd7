/*
 * Gson target holding a stop's name and its RouteDto list.
 */
package com.example.blindhelppoints.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ScoreboardResponse(
    @SerializedName("stopName") val stopName: String,
    @SerializedName("routes") val routes: List<RouteDto>
)
