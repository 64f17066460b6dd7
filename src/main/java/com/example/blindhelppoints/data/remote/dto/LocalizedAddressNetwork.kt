/*
 * Holds one language's version of an address as Gson reads it from JSON; language is the only
 * non-nullable property, and any address part may be absent.
 */
package com.example.blindhelppoints.data.remote.dto

import com.google.gson.annotations.SerializedName

data class LocalizedAddressNetwork(
    @SerializedName("language") val language: String,
    @SerializedName("country") val country: String?,
    @SerializedName("region") val region: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("street") val street: String?,
    @SerializedName("building") val building: String?,
    @SerializedName("flat") val flat: String?,
    @SerializedName("postalCode") val postalCode: String?,
    @SerializedName("phoneNumber") val phoneNumber: String?
)
