/*
 * Describes one complaint with its device, informator address and text timestamps.
 */
package com.example.blindhelppoints.domain.model

/**
 * The linked point is nullable, so a complaint can exist without one.
 */
data class ComplaintDomain(
    val isActive: Boolean,
    val id: String,
    val deviceUuid: String,
    val description: String,
    val informatorMacAddress: String,
    val createdAt: String,
    val updatedAt: String,
    val pointDomain: PointDomain?
)
