/*
 * Retrofit contract for the admin company list, sent as a suspend POST with a CompaniesRequest
 * body.
 */
package com.example.blindhelppoints.data.remote.api

import com.example.blindhelppoints.data.remote.dto.CompaniesRequest
import com.example.blindhelppoints.data.remote.dto.CompaniesResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface AdminCompaniesApi {
    /**
     * The relative path resolves against the Retrofit base URL.
     */
    @POST("v1/admin/queue/companies/get")
    suspend fun getCompanies(
        @Body request: CompaniesRequest
    ): Response<CompaniesResponse>
}
