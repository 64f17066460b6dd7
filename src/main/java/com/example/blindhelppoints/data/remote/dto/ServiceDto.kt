/*
 * Gson target pairing a service id with its defaultName text.
 */
package com.example.blindhelppoints.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ServiceDto(
    @SerializedName("id") val id: String,
    @SerializedName("defaultName") val defaultName: String
)
