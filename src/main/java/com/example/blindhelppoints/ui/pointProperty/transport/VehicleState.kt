/*
 * Three outcomes of loading a vehicle: still loading, the loaded data, or an error message to
 * display.
 */
package com.example.blindhelppoints.ui.pointProperty.transport

import com.example.blindhelppoints.domain.model.VehicleStateDomain

sealed class VehicleState {
    data object Loading : VehicleState()
    data class Success(
        val vehicleData: VehicleStateDomain
    ) : VehicleState()
    data class Error(val message: String) : VehicleState()
}
