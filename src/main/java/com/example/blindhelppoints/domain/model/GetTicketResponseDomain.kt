/*
 * Holds a ticket result with client, ticket number, language and queue service, where only the
 * branch may be null.
 */
package com.example.blindhelppoints.domain.model

data class GetTicketResponseDomain(
    val clientLanguage: String,
    val companyBranch: String?,
    val queueService: QueueServiceDomain,
    val clientTicketNumber: String,
    val clientId: String
)
