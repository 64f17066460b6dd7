/*
 * Gson body that identifies the informator to delete by its MAC address alone.
 */
package com.example.blindhelppoints.data.remote.dto

import com.google.gson.annotations.SerializedName

data class DeleteInformatorRequest (
    @SerializedName("mac_address") val macAddress: String
)
