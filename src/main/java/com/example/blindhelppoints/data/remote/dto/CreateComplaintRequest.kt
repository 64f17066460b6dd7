/*
 * Gson serializes these four strings as the JSON body for creating a complaint, under the
 * snake_case keys given.
 */
package com.example.blindhelppoints.data.remote.dto

import com.google.gson.annotations.SerializedName

data class CreateComplaintRequest(
    @SerializedName("type")val type: String,
    @SerializedName("device_uuid")val deviceUuid: String,
    @SerializedName("description")val description: String,
    @SerializedName("informator_mac_address")val informatorMacAddress: String
)
