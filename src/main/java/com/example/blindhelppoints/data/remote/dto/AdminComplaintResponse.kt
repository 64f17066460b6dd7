/*
 * Gson model for one complaint in the admin list, mapping snake_case JSON keys to camelCase
 * properties.
 */
package com.example.blindhelppoints.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Timestamps stay unparsed strings. The non-null types are not enforced by Gson, so missing keys
 * can still yield nulls.
 */
data class AdminComplaintResponse(
    @SerializedName("is_active") val isActive: Boolean,
    @SerializedName("id") val id: String,
    @SerializedName("device_uuid") val deviceUuid: String,
    @SerializedName("description") val description: String,
    @SerializedName("informator_mac_address") val informatorMacAddress: String,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("updated_at") val updatedAt: String
)
