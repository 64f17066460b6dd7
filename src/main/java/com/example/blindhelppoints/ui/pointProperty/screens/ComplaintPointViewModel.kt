/*
 * Builds a complaint about a point and sends it through the complaints repository. A type must be
 * chosen with selectComplaint first, because updateCustomDescription and submitComplaint do
 * nothing while no type is set. The screen reads the current choice from complaintState and the
 * submit outcome from eventIsSuccessFlow.
 */
package com.example.blindhelppoints.ui.pointProperty.screens

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.blindhelppoints.domain.repositoy.MyComplaintsRepositoryInterface
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ComplaintPointViewModel @Inject constructor(
    private val myComplaintsRepository: MyComplaintsRepositoryInterface
) : ViewModel() {

    private val _complaintState = mutableStateOf<ComplaintData?>(null)
    val complaintState: State<ComplaintData?> = _complaintState

    /**
     * With no replay, a result emitted while no collector is active is dropped.
     */
    private val _eventFlow = MutableSharedFlow<String?>()//null === success, error message === error
    val eventIsSuccessFlow: SharedFlow<String?> = _eventFlow.asSharedFlow()

    fun selectComplaint(type: ComplaintType) {
        // Keeps any typed description across type switches, so OTHER, then WRONG_INFO, then OTHER
        // again restores the earlier text.
        _complaintState.value = ComplaintData(
            type = type,
            customDescription = _complaintState.value?.customDescription ?: ""
        )
    }

    fun updateCustomDescription(description: String) {
        // Edits are ignored unless OTHER is the current type.
        if (_complaintState.value?.type == ComplaintType.OTHER) {
            _complaintState.value = ComplaintData(
                type = ComplaintType.OTHER,
                customDescription = description
            )
        }
    }

    fun submitComplaint(pointMac: String) {
        // Returns without calling the repository if no type has been chosen.
        val complaint = _complaintState.value ?: return
        viewModelScope.launch {
            val result = myComplaintsRepository.createComplaint(
                type = complaint.type.typeToSend,
                description = if (complaint.type == ComplaintType.OTHER) {
                    complaint.customDescription
                } else {
                    complaint.type.typeToSend
                },
                informatorMacAddress = pointMac
            )
            if (result.isSuccess) {
                _eventFlow.emit(null)
            } else if (result.isFailure) {
                val error = result.exceptionOrNull()?.message ?: "Unknown error"
                _eventFlow.emit(error)
            }
        }
    }
}
