/*
 * A complaint tied to a device and informator; pointDomain is nullable, so readers must handle
 * null.
 */
package com.example.blindhelppoints.domain.model

data class AdminComplaintDomain(
    val isActive: Boolean,
    val id: String,
    val deviceUuid: String,
    val description: String,
    val informatorMacAddress: String,
    val createdAt: String,
    val updatedAt: String,
    val pointDomain: PointDomain?
)
