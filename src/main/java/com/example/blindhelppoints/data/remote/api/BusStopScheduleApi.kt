/*
 * Retrofit contract for a stop's scoreboard, mapped to StopScheduleResponse.
 */
package com.example.blindhelppoints.data.remote.api

import com.example.blindhelppoints.data.remote.dto.StopScheduleResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface BusStopScheduleApi {
    /**
     * TransportApi.getScoreboard calls the same endpoint; txt defaults to false.
     */
    @GET("v1/transport/stops/scoreboard")
    suspend fun getStopSchedule(
        @Query("idStop") stopId: Int,
        @Query("txt") textFormat: Boolean = false
    ): Response<StopScheduleResponse>
}
