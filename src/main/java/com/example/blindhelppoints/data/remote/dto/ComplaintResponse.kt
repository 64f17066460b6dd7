/*
 * Holds one complaint as the server returns it, with Gson mapping each snake_case JSON key onto a
 * Kotlin property.
 */
package com.example.blindhelppoints.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * The created_at and updated_at timestamps stay raw strings, because nothing here parses them.
 */
data class ComplaintResponse(
    @SerializedName("is_active")val isActive: Boolean,
    @SerializedName("id")val id: String,
    @SerializedName("device_uuid")val deviceUuid: String,
    @SerializedName("description")val description: String,
    @SerializedName("informator_mac_address")val informatorMacAddress: String,
    @SerializedName("created_at")val createdAt: String,
    @SerializedName("updated_at")val updatedAt: String,
)
