/*
 * Declares suspend reads, each wrapped in Result, of a stop's scoreboard by integer stop id and of
 * one vehicle's state by integer vehicle id.
 */
package com.example.blindhelppoints.domain.repositoy

import com.example.blindhelppoints.domain.model.ScoreboardDomain
import com.example.blindhelppoints.domain.model.VehicleStateDomain

interface TransportRepositoryInterface {
    suspend fun getScoreboard(stopId: Int): Result<ScoreboardDomain>
    suspend fun getVehicleState(vehicleId: Int): Result<VehicleStateDomain>
}
