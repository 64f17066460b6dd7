/*
 * The three outcomes of loading bus stops are loading, a loaded list of stops, or an error with a
 * message.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.busStop

import com.example.blindhelppoints.ui.menu.service.model.BusStop

sealed class BusStopState {
    data object Loading : BusStopState()
    data class Success(val busStops: List<BusStop>) : BusStopState()
    data class Error(val message: String) : BusStopState()
}
