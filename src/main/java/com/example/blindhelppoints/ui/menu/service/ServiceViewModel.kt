/*
 * Holds the state for a service screen with two lists: complaints and informers. Each list is a
 * StateFlow that the UI observes. Complaints are loaded from the complaint repository, filtered by
 * the name and address search texts. Each complaint is then joined with the locally stored point
 * for its informator MAC address and sorted into active and resolved groups by point type. Changes
 * to the search texts are debounced through the same job as the complaints fetch, so only the
 * newest request can publish a state. Informers come from a use case in a separately cancellable
 * job.
 */
package com.example.blindhelppoints.ui.menu.service

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.blindhelppoints.data.mapper.toServiceComplaintDomain
import com.example.blindhelppoints.domain.repositoy.PointLocalRepositoryInterface
import com.example.blindhelppoints.domain.repositoy.ServiceComplaintsRepositoryInterface
import com.example.blindhelppoints.domain.usecase.GetServiceAllInformatorsUseCase
import com.example.blindhelppoints.ui.menu.service.complaints.toServiceComplaintPointUI
import com.example.blindhelppoints.ui.menu.service.informers.toServiceInformerPointUI
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class ServiceViewModel @Inject constructor(
    private val getServiceAllInformatorsUseCase: GetServiceAllInformatorsUseCase,
    private val localRepository: PointLocalRepositoryInterface,
    private val complaintRepository: ServiceComplaintsRepositoryInterface
) : ViewModel() {

    /**
     * The complaints state starts as Idle. It becomes Loading only for a non-refresh fetch, and
     * ends as Success or Error.
     */
    private val _serviceComplaintsUiState = MutableStateFlow<ServiceComplaintsUiState>(ServiceComplaintsUiState.Idle)
    val serviceComplaintsUiState: StateFlow<ServiceComplaintsUiState> = _serviceComplaintsUiState.asStateFlow()

    private val _serviceInformersUiState = MutableStateFlow<ServiceInformersUiState>(ServiceInformersUiState.Idle)
    val serviceInformersUiState: StateFlow<ServiceInformersUiState> = _serviceInformersUiState.asStateFlow()

    //search filters for complaints
    val searchName: MutableState<String> = mutableStateOf("")
    val searchAddress: MutableState<String> = mutableStateOf("")
    /**
     * This debounces typing. Each change cancels the pending job, so a fetch runs only 1500 ms
     * after the last change. For example, typing "a" and then "b" 500 ms later starts one fetch
     * 1500 ms after "b". The fetch passes true, so the current list stays on screen instead of
     * switching to Loading.
     */
    fun onChangeSearchName(name: String) {
        searchName.value = name
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            delay(1500)
            fetchServiceComplaints(true)
        }
    }
    /**
     * Both search handlers share fetchJob, so editing the address also cancels a pending name
     * debounce. Each request sends both filter values.
     */
    fun onChangeSearchAddress(address: String) {
        searchAddress.value = address
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            delay(1500)
            fetchServiceComplaints(true)
        }
    }

    /**
     * This one job is shared by the search debounce and the complaints fetch,
     * so starting either of them cancels whichever is still pending.
     */
    private var fetchJob: Job? = null
    /**
     * This is kept apart from fetchJob so that loading informers and loading complaints never
     * cancel each other.
     */
    private var informersJob: Job? = null
    fun fetchServiceComplaints(isRefreshing: Boolean = false) {
        // Cancelling first stops an older, slower response from overwriting the state with stale
        // results.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            if (!isRefreshing) {
                _serviceComplaintsUiState.value = ServiceComplaintsUiState.Loading
            }
            val responseList = complaintRepository.getServiceComplaints(
                name = searchName.value,
                fullAddress = searchAddress.value
            )
            // A failed repository result is passed on as a failure. A successful one is mapped to
            // domain complaints.
            val r = if (!responseList.isSuccess) Result.failure(responseList.exceptionOrNull() ?: IOException("Error"))
            else Result.success(
                responseList.getOrThrow().map {
                    // The point is looked up one complaint at a time, and first() suspends until
                    // that point's flow emits. So a long list costs one local lookup per
                    // complaint.
                    val point = localRepository.getPointFlow(it.informatorMacAddress)
                        .first()
                    it.toServiceComplaintDomain(point)
                }
            )
            val newState =
                if (r.isSuccess) {
                    // Six lists come from crossing active or resolved with transport, light or
                    // other. Types are compared as exact strings, and any other type, or a missing
                    // point, falls into other. For example, an active complaint whose point has
                    // type "bench" goes into activeOther. One with no local point also goes there,
                    // labelled "UNKNOWN POINT" followed by its MAC.
                    val activeTransport =
                        r.getOrThrow()
                            .filter { it.pointDomain?.type == "transport" && it.isActive }
                            .map { it.toServiceComplaintPointUI(it.pointDomain!!.name) }
                    val activeOther =
                        r.getOrThrow()
                            .filter { it.pointDomain?.type !in listOf("transport", "light") && it.isActive }
                            .map { it.toServiceComplaintPointUI(it.pointDomain?.name ?: "UNKNOWN POINT ${it.informatorMacAddress}") }
                    val activeLight =
                        r.getOrThrow()
                            .filter { it.pointDomain?.type == "light" && it.isActive }
                            .map { it.toServiceComplaintPointUI(it.pointDomain!!.name) }
                    val notActiveTransport =
                        r.getOrThrow()
                            .filter { it.pointDomain?.type == "transport" && !it.isActive }
                            .map { it.toServiceComplaintPointUI(it.pointDomain!!.name) }
                    val notActiveOther =
                        r.getOrThrow()
                            .filter { it.pointDomain?.type !in listOf("transport", "light") && !it.isActive }
                            .map { it.toServiceComplaintPointUI(it.pointDomain?.name ?: "UNKNOWN POINT ${it.informatorMacAddress}") }
                    val notActiveLight = r.getOrThrow()
                        .filter { it.pointDomain?.type == "light" && !it.isActive }
                        .map { it.toServiceComplaintPointUI(it.pointDomain!!.name) }
                    ServiceComplaintsUiState.Success(
                        ServiceComplaintData(
                            activeComplaint = ServiceComplaint(
                                listTransport = activeTransport,
                                listObject = activeOther,
                                listTrafficLights = activeLight
                            ),
                            resolvedComplaint = ServiceComplaint(
                                listTransport = notActiveTransport,
                                listObject = notActiveOther,
                                listTrafficLights = notActiveLight
                            )
                        )
                    )
                }
                else ServiceComplaintsUiState.Error(r.exceptionOrNull()?.message ?: "Unknown error")
            // This line is reached only if the job was not cancelled, so a superseded fetch
            // publishes nothing.
            _serviceComplaintsUiState.value = newState
        }
    }
    /**
     * This also stops an informers fetch.
     */
    fun cancelRequest() {
        fetchJob?.cancel()
        informersJob?.cancel()
    }
    /**
     * This clears both filters and runs a full, non-refresh fetch. Because isRefreshing is false,
     * the state goes to Loading before the unfiltered list arrives.
     */
    fun leave() {
        searchName.value = ""
        searchAddress.value = ""
        fetchServiceComplaints()
    }
    /**
     * onResult gets the error (null on success) once the server has answered.
     */
    fun onSolveComplaint(complaintId: String, onResult: (String?) -> Unit) {
        // The error stays null when the update succeeds. The complaints list is not refetched
        // here, so the caller must refresh it if needed.
        var error: String? = null
        viewModelScope.launch {
            val r = complaintRepository.updateComplaintStatus(
                complaintId = complaintId,
                isActive = false
            )
            if (r.isFailure) error = r.exceptionOrNull()?.message ?: "Unknown error"
            onResult(error)
        }
    }
    fun fetchServiceInformers() {
        informersJob?.cancel()
        informersJob = viewModelScope.launch {
            // Unlike complaints, informers always show Loading first, since there is no refresh
            // mode.
            _serviceInformersUiState.value = ServiceInformersUiState.Loading
            val r = getServiceAllInformatorsUseCase()
            val newState =
                if (r.isSuccess) ServiceInformersUiState.Success(
                    informers = r.getOrThrow().map { it.toServiceInformerPointUI() }
                )
                else ServiceInformersUiState.Error(r.exceptionOrNull()?.message ?: "Unknown error")
            // As with complaints, a cancelled informers job never reaches this assignment, so the
            // last state set before cancelling stays in place.
            _serviceInformersUiState.value = newState
        }
    }
}
