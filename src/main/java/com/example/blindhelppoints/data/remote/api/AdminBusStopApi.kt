package com.example.blindhelppoints.data.remote.api

import com.example.blindhelppoints.data.remote.dto.BusStopsResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface AdminBusStopApi {
    /**
     * One page of bus stops; a null name leaves that query parameter out, so every stop is listed.
     */
    @GET("v1/transport/stops")
    suspend fun getBusStops(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("name") name: String?,
        @Query("lang") lang: String
    ): Response<BusStopsResponse>
}
