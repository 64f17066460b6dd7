/*
 * Observes one point from the local repository, keyed by a MAC string taken from the navigation
 * arguments, and turns it into screen state. State starts as Loading. Each repository emission
 * becomes Success with the converted point, or Error when the point is null. An exception in the
 * flow ends collection with one last Error. The toggle methods write through the repository and
 * never touch the state, so their results appear only when the observed flow emits again.
 */
package com.example.blindhelppoints.ui.pointProperty

import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.blindhelppoints.domain.repositoy.PointLocalRepositoryInterface
import com.example.blindhelppoints.ui.model.toPoint
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

@HiltViewModel
class PointPropertyViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val pointRepository: PointLocalRepositoryInterface
) : ViewModel() {

    // Get pointMac from navigation arguments
    private val pointMac: String = checkNotNull(savedStateHandle["point_mac_address"])

    /**
     * Begins as Loading so the screen has a value before the repository flow first emits.
     */
    private val _state = MutableStateFlow<PointPropertyUiState>(PointPropertyUiState.Loading)
    val state: StateFlow<PointPropertyUiState> = _state.asStateFlow()

    init {
        // Collection starts as soon as the ViewModel is built and runs in viewModelScope, so it
        // stops when the ViewModel is cleared.
        observeItem()
    }

    private fun observeItem() {
        viewModelScope.launch {
            val pointFlow = pointRepository.getPointFlow(pointMac)
            // A null point yields Error, but collection goes on, so a later non-null emission
            // switches the state back to Success.
            pointFlow.map { domainPoint -> // Maps the domain point to a UI state
                if (domainPoint != null) {
                    Log.d("PointPropertyViewModel", "observeItem: $domainPoint")
                    PointPropertyUiState.Success(domainPoint.toPoint())
                } else {
                    PointPropertyUiState.Error("Item not found")
                }
            }
                .catch { throwable ->
                    emit(PointPropertyUiState.Error(throwable.message ?: "Unknown error"))
                }
                .collect { uiState ->
                    _state.update { uiState }
                }
        }
    }

    /**
     * Launched without waiting for a result; it runs in viewModelScope, so the call is cancelled
     * if the ViewModel is cleared before it finishes.
     */
    fun toggleFavorite() {
        viewModelScope.launch {
            pointRepository.toggleFavorite(pointMac) // This calls the repository function
        }
    }
    fun toggleActivateOnApproach(isNeedActivate: Boolean) {
        viewModelScope.launch {
            pointRepository.toggleActivateOnApproach(pointMac)  // This calls the repository function
        }
    }
}
