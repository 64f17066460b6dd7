/*
 * Carries the fields sent to request a queue ticket, with @SerializedName fixing each JSON key so
 * renaming a Kotlin property does not change the wire format.
 */
package com.example.blindhelppoints.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Only the branch and service ids are required; every other field defaults to null, and Gson's
 * default settings leave null fields out of the JSON it writes.
 */
data class GetTicketRequest(
    @SerializedName("companyBranchId") val companyBranchId: String,
    @SerializedName("queueServiceId") val queueServiceId: String,
    @SerializedName("clientFirstName") val clientFirstName: String? = null,
    @SerializedName("clientLastName") val clientLastName: String? = null,
    @SerializedName("clientMiddleName") val clientMiddleName: String? = null,
    @SerializedName("clientSmsNotification") val clientSmsNotification: Boolean? = null,
    @SerializedName("clientPhoneNumber") val clientPhoneNumber: String? = null,
    @SerializedName("clientEmailNotification") val clientEmailNotification: Boolean? = null,
    @SerializedName("clientEmail") val clientEmail: String? = null,
    @SerializedName("clientLanguage") val clientLanguage: String? = null,
    @SerializedName("registratorName") val registratorName: String? = null,
    @SerializedName("channelName") val channelName: String? = null
)
