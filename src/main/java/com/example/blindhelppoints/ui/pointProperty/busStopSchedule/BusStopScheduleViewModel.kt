/*
 * Loads one stop's schedule from the repository and exposes it to the UI as a state flow. The stop
 * id comes from the saved-state arguments. The first collector of scheduleState starts
 * loadSchedule, and its coroutine writes Success or Error into the private flow behind the public
 * one, which begins as Loading.
 */
package com.example.blindhelppoints.ui.pointProperty.busStopSchedule

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.blindhelppoints.domain.repositoy.BusStopScheduleRepositoryInteface
import com.example.blindhelppoints.ui.pointProperty.transport.VehicleState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class BusStopScheduleViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val busStopScheduleRepository: BusStopScheduleRepositoryInteface
) : ViewModel() {

    /**
     * Read as Number so any numeric argument type converts; a missing value makes construction
     * throw IllegalStateException.
     */
    private val stopId: Int = savedStateHandle.get<Number>("point_stop_id")?.toInt()
        ?: error("Required value was null.")

    private val _schedule = MutableStateFlow<ScheduleState>(ScheduleState.Loading)
    /**
     * With Lazily sharing the upstream starts once, so onStart loads only on first collection;
     * later refreshes need a direct loadSchedule call. Typed as Any, so collectors must cast to
     * ScheduleState.
     */
    val scheduleState: StateFlow<Any> = _schedule
        .onStart { loadSchedule() }
        .stateIn(viewModelScope, SharingStarted.Lazily, ScheduleState.Loading)

    fun loadSchedule() {
        viewModelScope.launch {
            try {
                busStopScheduleRepository.getBusStopSchedule(stopId)
                    .also { result ->
                        when {
                            // A null success value throws NullPointerException here, which the
                            // catch below turns into an Error state.
                            result.isSuccess -> _schedule.value = ScheduleState.Success(result.getOrNull()!!.toUi())
                            // A missing exception message becomes the text "null" through
                            // toString.
                            result.isFailure -> _schedule.value = ScheduleState.Error(result.exceptionOrNull()?.message.toString())
                        }
                    }
            } catch (e: Exception) {
                // Exceptions thrown by the repository call itself, rather than returned as a
                // failed Result, end up here.
                _schedule.value = ScheduleState.Error(e.message.toString())
            }
        }
    }
}
