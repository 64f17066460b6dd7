/*
 * Loads the user's complaints through the injected use case and publishes the outcome as a
 * read-only state flow for the UI. Each call to fetchComplaints cancels any earlier request, moves
 * the state to Loading, and then sets it to Empty, Error or Success. On Success, the complaints
 * are split by point type and active flag into six lists. These lists are packed as active and
 * inactive Complaint groups inside one ComplaintData.
 */
package com.example.blindhelppoints.ui.menu.complaints

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import com.example.blindhelppoints.domain.usecase.GetUserComplaintsUseCase
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MyComplaintsViewModel @Inject constructor(
    private val getUserComplaintsUseCase: GetUserComplaintsUseCase,
) : ViewModel() {

    /**
     * The state starts as Idle. Only the coroutine in fetchComplaints writes it, and the UI
     * observes it through complaintsState.
     */
    private val _complaintsState = MutableStateFlow<ComplaintsState>(ComplaintsState.Idle)
    val complaintsState: StateFlow<ComplaintsState> = _complaintsState.asStateFlow()

    /**
     * Holds the most recently launched fetch, so a new fetch or cancelRequest can stop it.
     */
    var fetchJob: Job? = null

    fun fetchComplaints() {
        // Cancelling the previous job first stops an older, slower response from overwriting the
        // state set by a newer call.
        fetchJob?.cancel()

        fetchJob = viewModelScope.launch {
            _complaintsState.value = ComplaintsState.Loading

            val result = getUserComplaintsUseCase()

            _complaintsState.value = if (result.isSuccess) {
                val activeTransportComplaints = mutableListOf<ComplaintPoint>()
                val activeOtherComplaints = mutableListOf<ComplaintPoint>()
                val activeTrafficComplaints = mutableListOf<ComplaintPoint>()

                val inactiveTransportComplaints = mutableListOf<ComplaintPoint>()
                val inactiveOtherComplaints = mutableListOf<ComplaintPoint>()
                val inactiveTrafficComplaints = mutableListOf<ComplaintPoint>()

                val complaints = result.getOrNull()

                // Each complaint goes to exactly one of six lists. For example, an inactive
                // complaint whose point type is "light" lands in inactiveTrafficComplaints.
                complaints?.forEach {
                    // When pointDomain is null, or its type is neither "transport" nor "light",
                    // the complaint falls through to the else branch.
                    when (it.pointDomain?.type) {
                        "transport" -> {
                            if (it.isActive) {
                                activeTransportComplaints.add(
                                    it.toComplaintPoint(it.pointDomain.name)
                                )
                            } else {
                                inactiveTransportComplaints.add(
                                    it.toComplaintPoint(it.pointDomain.name)
                                )
                            }
                        }
                        "light" -> {
                            if (it.isActive) {
                                activeTrafficComplaints.add(
                                    it.toComplaintPoint(it.pointDomain.name)
                                )
                            } else {
                                inactiveTrafficComplaints.add(
                                    it.toComplaintPoint(it.pointDomain.name)
                                )
                            }
                        }
                        else -> {
                            // Only this branch can see a null pointDomain. It then names the point
                            // "UNKNOWN POINT" followed by the informator MAC address.
                            if (it.isActive) {
                                activeOtherComplaints.add(
                                    it.toComplaintPoint(
                                        it.pointDomain?.name
                                            ?: "UNKNOWN POINT ${it.informatorMacAddress}"
                                    )
                                )
                            } else {
                                inactiveOtherComplaints.add(
                                    it.toComplaintPoint(
                                        it.pointDomain?.name
                                            ?: "UNKNOWN POINT ${it.informatorMacAddress}"
                                    )
                                )
                            }
                        }
                    }
                }

                // A successful result carrying a null or empty list gives Empty. Any non-empty
                // list gives Success, even if some of the six groups stay empty.
                if (complaints.isNullOrEmpty()) {
                    ComplaintsState.Empty
                } else {
                    val activeComplaints = Complaint(
                        listTransport = activeTransportComplaints,
                        listObject = activeOtherComplaints,
                        listTrafficLights = activeTrafficComplaints
                    )
                    val inactiveComplaints = Complaint(
                        listTransport = inactiveTransportComplaints,
                        listObject = inactiveOtherComplaints,
                        listTrafficLights = inactiveTrafficComplaints
                    )
                    ComplaintsState.Success(
                        ComplaintData(
                            activeComplaints,
                            inactiveComplaints
                        )
                    )
                }
            } else {
                // A failure without a message is shown as "Unknown error".
                ComplaintsState.Error(result.exceptionOrNull()?.message ?: "Unknown error")
            }
        }
    }

    fun cancelRequest() {
        // After cancellation, the state stays at whatever value it last held, for example Loading.
        fetchJob?.cancel()
    }

}
