/*
 * Drives the screen for one point, identified by a MAC address taken from saved state. It loads
 * the point from the local repository, then that point's services from the services repository,
 * and lets the user request a queue ticket for a service. servicesState starts loading when it is
 * first collected and stays shared for five seconds after the last collector leaves. fetchServices
 * stores companyId and branchId, which getTicket later joins into one argument. The repository's
 * ticket state is read on demand, so a ticket taken earlier shows up as HasPreviousTicket, both
 * when services load and when a request is cancelled.
 */
package com.example.blindhelppoints.ui.pointAction

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import com.example.blindhelppoints.domain.model.GetTicketResponseDomain
import com.example.blindhelppoints.domain.model.PointDomain
import com.example.blindhelppoints.domain.model.TicketState as DomainTicketState
import com.example.blindhelppoints.domain.repositoy.PointLocalRepositoryInterface
import com.example.blindhelppoints.domain.repositoy.ServicesRepositoryInterface
import com.example.blindhelppoints.ui.model.Point
import com.example.blindhelppoints.ui.model.toPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class PointActionViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val pointRepository: PointLocalRepositoryInterface,
    private val servicesRepository: ServicesRepositoryInterface,
) : ViewModel() {

    /**
     * checkNotNull throws IllegalStateException if the navigation argument is absent, so the
     * ViewModel fails at construction instead of running without a point.
     */
    private val pointMac: String = checkNotNull(savedStateHandle["point_mac_address"])
    /**
     * Both ids are written only by fetchServices and stay null until the point has been read.
     */
    private var companyId: String? = null
    private var branchId: String? = null

    private val _servicesState = MutableStateFlow<ServicesState>(ServicesState.Loading)
    /**
     * onStart runs fetchServices each time upstream collection starts. With
     * WhileSubscribed(5_000), a new collector arriving more than five seconds after the last one
     * left triggers a fresh load.
     */
    val servicesState: StateFlow<ServicesState> = _servicesState
        .onStart { fetchServices() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), ServicesState.Loading)
    /**
     * Only .value is read, so each use sees a snapshot of the ticket state at that moment.
     */
    private val ticketHandler: StateFlow<DomainTicketState> = servicesRepository.getTicketState()
    private val _ticketState = MutableStateFlow<TicketState>(TicketState.Idle)
    val ticketState: StateFlow<TicketState> = _ticketState.asStateFlow()

    /**
     * fetchJob tracks the ticket request and servicesJob tracks loading, so cancelling one leaves
     * the other running.
     */
    private var fetchJob: Job? = null
    private var servicesJob: Job? = null

    /**
     * Compose state, so the UI recomposes when the loaded point is assigned.
     */
    val point: MutableState<Point?> = mutableStateOf(null)

    private fun fetchServices() {
        // servicesJob is separate from the ticket request, so a refetch does not cancel a running
        // ticket request.
        servicesJob?.cancel()
        servicesJob = viewModelScope.launch {
            _servicesState.update { ServicesState.Loading }
            // first() takes only the current value, so later changes to the stored point are not
            // picked up until the next fetch.
            val point: PointDomain? = pointRepository.getPointFlow(pointMac).first()
            val pointUi = point?.toPoint()
            this@PointActionViewModel.companyId = pointUi?.companyId
            this@PointActionViewModel.branchId = pointUi?.branchId
            this@PointActionViewModel.point.value = pointUi
            _servicesState.update {
                val subId: String? = companyId
                val brId: String? = branchId
                // A missing point or missing ids give an Error without any network call.
                if (subId == null || brId == null) {
                    ServicesState.Error("Внутренняя ошибка. Повторите позже")
                } else {
                    val result = servicesRepository.getServices(subId, brId)
                    if (result.isSuccess) {
                        // For example, if the ticket is Taked with queueServiceId "7", the service
                        // with id "7" carries the ticket number and the ticket state becomes
                        // HasPreviousTicket.
                        val ticket = ticketHandler.value
                        ServicesState.Success(result.getOrNull()?.map { serviceDomain ->
                            if (
                                ticket is DomainTicketState.Taked &&
                                ticket.queueServiceId == serviceDomain.id
                            ) {
                                val service = serviceDomain.toUi(ticket.ticketNumber)
                                _ticketState.update { TicketState.HasPreviousTicket(service) }
                                service
                            } else {
                                serviceDomain.toUi()
                            }
                        } ?: listOf())
                    } else {
                        ServicesState.Error(result.exceptionOrNull()?.message ?: "Unknown error")
                    }
                }

            }
        }
    }

    fun getTicket(queueServiceId: String) {
        // Cancelling the previous request means only the latest one can set the ticket state.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            _ticketState.value = TicketState.Loading
            val result = servicesRepository.getTicket(
                companyBranchIdWithCompany = "$companyId,$branchId",
                queueServiceId = queueServiceId,
                macAddress = pointMac
            )
            if (result.isSuccess) {
                result.getOrNull()?.let { ticketData ->
                    Log.d("PAVM111", ticketData.toString())
                    _ticketState.value = TicketState.Success(ticketData)
                    // The socket is opened in a separate coroutine, not as a child of fetchJob, so
                    // a later cancelFetch does not close it.
                    openWebSocketConnection(ticketData)
                }
            } else {
                _ticketState.value =
                    TicketState.Error(result.exceptionOrNull()?.message ?: "Unknown error")
            }
        }
    }

    /**
     * Stops a pending ticket request and puts the ticket state back to what the current data
     * supports.
     */
    fun cancelFetch() {
        fetchJob?.cancel()
        val ticket = ticketHandler.value
        val services = _servicesState.value
        if (
            ticket is DomainTicketState.Taked &&
            services is ServicesState.Success
        ) {
            // The listed service matching the taken ticket is looked up
            val service = services.serviceList.firstOrNull { it.id == ticket.queueServiceId }
            if (service != null) {
                _ticketState.update { TicketState.HasPreviousTicket(service) }
                return
            }
        }
        // Reached when no ticket is taken, services are not loaded, or no service matches.
        _ticketState.value = TicketState.Idle
    }

    /**
     * Launched in viewModelScope, so it lives until the ViewModel is cleared.
     */
    private fun openWebSocketConnection(ticketData: GetTicketResponseDomain) {
        viewModelScope.launch {
            servicesRepository.openQueueWebSocket(
                clientId = ticketData.clientId,
                ticketNumber = ticketData.clientTicketNumber
            )
        }
    }
}
