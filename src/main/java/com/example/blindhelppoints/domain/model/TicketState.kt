/*
 * Ticket status is either Taked with four string identifiers or the single Closed object, so a
 * when needs two branches.
 */
package com.example.blindhelppoints.domain.model

sealed class TicketState{
    data class Taked(
        val queueServiceId: String,
        val macAddress: String,
        val clientId: String,
        val ticketNumber: String
    ): TicketState()
    data object Closed: TicketState()
}
