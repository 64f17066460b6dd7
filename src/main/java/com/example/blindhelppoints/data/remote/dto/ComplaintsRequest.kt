/*
 * Gson writes this as a JSON body that pairs a device_uuid with a nested pagination object.
 */
package com.example.blindhelppoints.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ComplaintsRequest (
    @SerializedName("device_uuid")val deviceUuid: String,
    @SerializedName("pagination")val pagination: Pagination
)
