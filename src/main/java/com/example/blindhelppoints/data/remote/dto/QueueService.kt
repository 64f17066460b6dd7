/*
 * Gson maps the JSON keys id and defaultName onto two non-null strings.
 */
package com.example.blindhelppoints.data.remote.dto

import com.google.gson.annotations.SerializedName

data class QueueService(
    @SerializedName("id") val id: String,
    @SerializedName("defaultName") val defaultName: String
)
