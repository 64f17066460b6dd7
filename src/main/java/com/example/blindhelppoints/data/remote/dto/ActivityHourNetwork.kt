/*
 * Gson model for one hourly activity entry, holding both a numeric hour and its text form, with
 * value kept as a string.
 */
package com.example.blindhelppoints.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ActivityHourNetwork(
    @SerializedName("hour")
    val hour: Int,
    @SerializedName("value")
    val value: String,
    @SerializedName("hourStr")
    val hourStr: String
)
