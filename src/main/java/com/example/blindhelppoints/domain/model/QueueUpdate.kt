/*
 * Carries one queue event for a client's ticket. Only clientId and ticketNumber must be non-null.
 */
package com.example.blindhelppoints.domain.model

import kotlinx.serialization.Serializable

/**
 * None of the nullable properties has a default, so under default Json settings each key must
 * still be present when decoding.
 */
@Serializable
data class QueueUpdate(
    val clientId: String,
    val ticketNumber: String,
    val companyId: String?,
    val companyBranchId: String?,
    val queueServiceId: String?,
    val action: String?,
    val operatorWorkplaceId: String?,
    val operatorWorkplaceName: String?,
    val operatorWorkplaceIntegrationId: String?,
    val operatorWorkplaceRoom: String?,
    val operatorWorkplaceFloor: String?,
    val type: String?
)
