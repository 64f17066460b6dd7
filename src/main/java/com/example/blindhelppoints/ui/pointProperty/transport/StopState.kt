/*
 * Models a stop's data request as one of three states: loading, loaded scoreboard, or an error
 * message.
 */
package com.example.blindhelppoints.ui.pointProperty.transport

import com.example.blindhelppoints.domain.model.ScoreboardDomain

sealed class StopState {
    data object Loading : StopState()

    data class Success(val vehicleData: ScoreboardDomain) : StopState()

    data class Error(val message: String) : StopState()

}
