/*
 * Gson fills this reply from the JSON keys mac_address, created_at and updated_at, and both
 * timestamps stay unparsed strings.
 */
package com.example.blindhelppoints.data.remote.dto

import com.google.gson.annotations.SerializedName

data class PointToDeleteResponse(
    @SerializedName("mac_address") val macAddress: String,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("updated_at") val updatedAt: String
)
