/*
 * Declares the queue steps: fetching one branch's services, taking a ticket, and watching state
 * through flows. getTicketState returns a StateFlow, which always holds a current value.
 * getQueueState returns a SharedFlow, whose updates may be null. openQueueWebSocket does not
 * suspend and returns nothing to its caller.
 */
package com.example.blindhelppoints.domain.repositoy

import com.example.blindhelppoints.domain.model.GetTicketResponseDomain
import com.example.blindhelppoints.domain.model.QueueUpdate
import com.example.blindhelppoints.domain.model.ServiceDomain
import com.example.blindhelppoints.domain.model.TicketState
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface ServicesRepositoryInterface {
    suspend fun getServices(companyId: String, branchId: String): Result<List<ServiceDomain>>
    /**
     * The branch is passed as one combined string, not as the separate company and branch ids that
     * getServices takes.
     */
    suspend fun getTicket(companyBranchIdWithCompany: String, queueServiceId: String, macAddress: String): Result<GetTicketResponseDomain>
    fun getTicketState(): StateFlow<TicketState>
    fun getQueueState(): SharedFlow<QueueUpdate?>
    fun openQueueWebSocket(clientId: String, ticketNumber: String)
}
