package com.example.blindhelppoints.domain.model

/**
 * The queue service a ticket was taken for.
 */
data class QueueServiceDomain(
    val id: String,
    val defaultName: String
)
