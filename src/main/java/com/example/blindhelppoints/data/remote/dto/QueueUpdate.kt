package com.example.blindhelppoints.data.remote.dto

//// Данные для обновления состояния очереди
data class QueueUpdate(
    val eventType: String,
    val currentPosition: Int,
    val ticketNumber: String,
    val windowNumber: String?,
    val message: String
)
