/*
 * Without SerializedName, Gson matches JSON keys to these exact property names.
 */
package com.example.blindhelppoints.data.remote.dto

data class StopScheduleResponse(
    val stopName: String,
    val routes: List<ScheduleInfo>
)
