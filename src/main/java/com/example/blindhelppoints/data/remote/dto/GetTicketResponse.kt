/*
 * Holds the ticket reply parsed by Gson; companyBranch alone is nullable, though Gson can leave
 * non-null properties null when keys are missing.
 */
package com.example.blindhelppoints.data.remote.dto

import com.google.gson.annotations.SerializedName

data class GetTicketResponse(
    @SerializedName("clientLanguage") val clientLanguage: String,
    @SerializedName("companyBranch") val companyBranch: String?,
    @SerializedName("queueService") val queueService: QueueService,
    @SerializedName("clientTicketNumber") val clientTicketNumber: String,
    @SerializedName("clientId") val clientId: String,
)
