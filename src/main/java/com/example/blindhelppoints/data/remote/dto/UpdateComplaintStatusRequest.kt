package com.example.blindhelppoints.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Запрос для изменения статуса активности жалобы.
 */
data class UpdateComplaintStatusRequest(
    @SerializedName("is_active") val isActive: Boolean,
    @SerializedName("id") val complaintId: String
)
