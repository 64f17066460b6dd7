/*
 * Carries one vehicle's details as an immutable value: identifiers, plate and garage numbers,
 * model, park and three boolean flags.
 */
package com.example.blindhelppoints.domain.model

/**
 * As a data class, two items are equal only when every field matches.
 */
data class AdminTransportItemDomain(
    val vehicleId: Int,
    val sid: String,
    val serialNumber: String,
    val navDataId: Int,
    val vehicleType: Int,
    val gosnum: String,
    val duplicateGosnum: String,            // Дубликат гос. номера
    val garnum: Int,
    val modelName: String,
    val parkName: String,
    val videoWatching: Boolean,
    val apparel: Boolean,
    val weelchairSpace: Boolean,            // wheelchairSpace
    val badVisionDeviceNumber: String
)
