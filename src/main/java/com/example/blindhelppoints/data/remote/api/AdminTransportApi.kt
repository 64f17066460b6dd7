/*
 * Retrofit contract for the paged vehicle list, filtered through URL query parameters.
 */
package com.example.blindhelppoints.data.remote.api

import com.example.blindhelppoints.data.remote.dto.AdminTransportResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface AdminTransportApi {
    /**
     * Page 1 and size 50 are the defaults. Retrofit leaves out null query values, so an unset
     * gosnum or vehicleId adds no filter.
     */
    @GET("v1/transport/vehicles")
    suspend fun getVehicles(
        @Query("page") page: Int = 1,
        @Query("size") size: Int = 50,
        @Query("gosnum") gosnum: String? = null,
        @Query("vehicleId") vehicleId: String? = null
    ): Response<AdminTransportResponse>
}
