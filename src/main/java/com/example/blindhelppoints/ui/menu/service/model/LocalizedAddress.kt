/*
 * Holds one address in one language; only the language is required, and every other part may be
 * null.
 */
package com.example.blindhelppoints.ui.menu.service.model

data class LocalizedAddress(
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
