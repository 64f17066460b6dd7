/*
 * Retrofit contract for live transport data: a stop's scoreboard by stop id and a single vehicle's
 * state by vehicle id.
 */
package com.example.blindhelppoints.data.remote.api

import com.example.blindhelppoints.data.remote.dto.ScoreboardResponse
import com.example.blindhelppoints.data.remote.dto.VehicleStateResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface TransportApi {
    /**
     * Same endpoint as BusStopScheduleApi.getStopSchedule, but mapped to ScoreboardResponse; txt
     * defaults to false.
     */
    @GET("v1/transport/stops/scoreboard")
    suspend fun getScoreboard(
        @Query("idStop") stopId: Int,
        @Query("txt") txt: Boolean = false
    ): Response<ScoreboardResponse>

    /**
     * Vehicle ids are Int here, while AdminTransportApi sends them as String.
     */
    @GET("v1/transport/vehicleState")
    suspend fun getVehicleState(
        @Query("id") vehicleId: Int
    ): Response<VehicleStateResponse>
}
