package com.example.blindhelppoints.data.remote.dto

import com.google.gson.annotations.SerializedName

// Сообщение о статусе очереди
data class QueueStatusMessage(
    @SerializedName("eventType") val eventType: String,
    @SerializedName("message") val message: String,
    @SerializedName("status") val status: String?,
    @SerializedName("currentTicket") val currentTicket: String?
)
