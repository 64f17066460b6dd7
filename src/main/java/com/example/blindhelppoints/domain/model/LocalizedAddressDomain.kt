/*
 * Holds one address in a given language, and every part except the language may be null, so
 * readers must handle gaps.
 */
package com.example.blindhelppoints.domain.model

data class LocalizedAddressDomain(
    val language: String,
    val country: String?,
    val region: String?,
    val city: String?,
    val street: String?,
    val building: String?,
    val flat: String?,
    val postalCode: String?,
    val phoneNumber: String?
)
