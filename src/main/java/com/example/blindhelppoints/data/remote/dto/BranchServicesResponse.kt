/*
 * Gson target for a branch's list of services.
 */
package com.example.blindhelppoints.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Filled from the JSON key queueServices.
 */
data class BranchServicesResponse(
    @SerializedName("queueServices") val services: List<ServiceDto>
)
