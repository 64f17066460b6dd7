/*
 * Drives a screen that shows one vehicle's route and arrival times. The vehicle id comes from a
 * saved-state argument. Collecting `state` loads the vehicle and trims its stops. `loadTime` then
 * writes one stop's arrival time into that same state. `loadStop` fills a separate `stopState`
 * with a stop's scoreboard, and each flow holds a Loading, Success or Error value.
 */
package com.example.blindhelppoints.ui.pointProperty.transport

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.blindhelppoints.domain.model.RouteStopDomain
import com.example.blindhelppoints.domain.repositoy.TransportRepositoryInterface
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class TransportViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val transportRepository: TransportRepositoryInterface
) : ViewModel() {

    /**
     * Falls back to 0 when the navigation argument is absent, so requests are then made for
     * vehicle 0.
     */
    private val vehicleId: Int = savedStateHandle.get<Int>("point_bus_id") ?: 0

    private val _state: MutableStateFlow<VehicleState> =
        MutableStateFlow(VehicleState.Loading)
    /**
     * Lazily with onStart runs loadVehicleState once, when the first collector arrives, and keeps
     * sharing afterwards. This flow mirrors whatever loadVehicleState and loadTime write into
     * _state.
     */
    val state: StateFlow<VehicleState> = _state
        .onStart { loadVehicleState() }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = VehicleState.Loading,
        )

    private val _stopState: MutableStateFlow<StopState> =
        MutableStateFlow(StopState.Loading)
    val stopState: StateFlow<StopState> = _stopState.asStateFlow()

    fun loadVehicleState() {
        viewModelScope.launch {
            _state.value = VehicleState.Loading
            _state.value = transportRepository.getVehicleState(vehicleId)
                .fold(onSuccess = { vehicleStateDomain ->
                    // Keep only the half of the route the vehicle is on, starting at its last stop
                    vehicleStateDomain.routeStops?.let { stops ->
                        val currentIndex = stops.indexOfFirst { it.stopId == vehicleStateDomain.lastStopId }
                        // Example of choosing a half: with 10 stops and the last stop at index 3,
                        // 3 <= 5 picks indices 0..5, giving stops 3..5. At index 7 it picks 6..9,
                        // giving 7..9. The middle index (size / 2) counts as part of the first
                        // half.
                        val newRouteStops = if (currentIndex != -1) {
                            val subList = when {
                                currentIndex <= stops.size / 2 -> stops.subList(0, stops.size / 2 + 1)
                                else -> stops.subList(stops.size / 2 + 1, stops.size)
                            }
                            // The stop is found here, because the chosen half always contains
                            // currentIndex.
                            val lastStopIndex = subList.indexOfFirst { it.stopId == vehicleStateDomain.lastStopId }
                            subList.subList(lastStopIndex, subList.size)
                        } else {
                            // An unknown last stop gives an empty route rather than the full list.
                            emptyList()
                        }

                        VehicleState.Success(
                            vehicleStateDomain.copy(
                                routeStops = newRouteStops
                            )
                        )
                    } ?: VehicleState.Success(vehicleStateDomain)
                }, onFailure = { error ->
                    val errorMsg = error.message ?: "Unknown error"
                    VehicleState.Error(errorMsg)
                })
        }
    }

    fun loadTime(routeStopDomain: RouteStopDomain) {
        viewModelScope.launch {
            // A failed request replaces the whole vehicle state with Error, which drops the loaded
            // route.
            transportRepository.getScoreboard(routeStopDomain.stopId)
                .onSuccess { scoreboard ->
                    val oldState = _state.value as? VehicleState.Success ?: return@onSuccess
                    val vehicleData = oldState.vehicleData
                    // Picks the scoreboard route whose first vehicle is this one. If there is
                    // none, the stop's time is set to null.
                    val first = scoreboard.routes.firstOrNull { it.idVehicleFirst == vehicleId }
                    _state.update {
                        VehicleState.Success(
                            vehicleData.copy(
                                routeStops = vehicleData.routeStops?.map {
                                    // Only stops equal to the requested one are replaced.
                                    if (it == routeStopDomain) {
                                        routeStopDomain.copy(time = first?.getFirstVehicleArrivalTime())
                                    } else it
                                }
                            )
                        )
                    }
                }
                .onFailure { error ->
                    _state.update { VehicleState.Error(error.message ?: "Unknown error") }
                }
        }
    }
    fun loadStop(stop: RouteStopDomain) {
        viewModelScope.launch {
            _stopState.update { StopState.Loading }
            val status = transportRepository.getScoreboard(stop.stopId)
            if (status.isSuccess) {
                val data = status.getOrNull()!!
                _stopState.update { StopState.Success(data) }
            } else if (status.isFailure) {
                _stopState.update { StopState.Error(status.exceptionOrNull()?.message ?: "Unknown error") }
            }
        }
    }
}
