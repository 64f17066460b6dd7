/*
 * Retrofit contract for syncing informator points: a full fetch, then refresh calls for points
 * that changed and for points that should be deleted.
 */
package com.example.blindhelppoints.data.remote.api

import com.example.blindhelppoints.data.remote.dto.PointAllRequest
import com.example.blindhelppoints.data.remote.dto.PointRefreshRequest
import com.example.blindhelppoints.data.remote.dto.PointResponse
import com.example.blindhelppoints.data.remote.dto.PointToDeleteResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface PointApi {
    @POST("v1/informators/get-all")
    suspend fun getInformators(
        @Body request: PointAllRequest
    ): Response<List<PointResponse>>

    /**
     * Returns only the points to be removed, not their full data.
     */
    @POST("v1/informators/deleted/refresh")
    suspend fun getPointsToDelete(
        @Body request: PointRefreshRequest
    ): Response<List<PointToDeleteResponse>>

    /**
     * Shares PointRefreshRequest with getPointsToDelete, so one request object can drive both
     * halves of a refresh.
     */
    @POST("v1/informators/refresh")
    suspend fun getRefreshInformers(
        @Body request: PointRefreshRequest
    ): Response<List<PointResponse>>
}
