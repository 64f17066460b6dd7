/*
 * State of taking a ticket: idle, loading, the returned ticket data, an error message, or
 * HasPreviousTicket holding one Service.
 */
package com.example.blindhelppoints.ui.pointAction

import com.example.blindhelppoints.domain.model.GetTicketResponseDomain

sealed class TicketState {
    data object Idle : TicketState()
    data object Loading : TicketState()
    data class Success(val ticketData: GetTicketResponseDomain) : TicketState()
    data class Error(val message: String) : TicketState()
    data class HasPreviousTicket(val service: Service): TicketState()
}
