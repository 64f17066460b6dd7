/*
 * Gson serializes this body, writing newMacAddress under the JSON key mac_address and
 * currentMacAddress under current_mac_address.
 */
package com.example.blindhelppoints.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ReplaceInformatorRequest(
    @SerializedName("serial_number") val serialNumber: String,
    @SerializedName("mac_address") val newMacAddress: String,
    @SerializedName("current_mac_address") val currentMacAddress: String
)
