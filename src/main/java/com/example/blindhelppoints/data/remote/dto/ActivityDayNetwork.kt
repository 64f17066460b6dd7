/*
 * Gson model for one weekday activity entry, where JSON "dow" maps to dayOfWeek and value stays a
 * raw string.
 */
package com.example.blindhelppoints.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ActivityDayNetwork(
    @SerializedName("dow")
    val dayOfWeek: String,
    @SerializedName("value")
    val value: String
)
