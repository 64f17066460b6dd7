/*
 * Retrofit contract for the admin branch list: one suspend POST whose JSON body is a
 * BranchesRequest.
 */
package com.example.blindhelppoints.data.remote.api

import com.example.blindhelppoints.data.remote.dto.BranchesRequest
import com.example.blindhelppoints.data.remote.dto.BranchesResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface AdminBranchesApi {
    /**
     * Non-2xx replies come back inside Response rather than being thrown, so callers must check
     * isSuccessful.
     */
    @POST("v1/admin/queue/companies/branches/get-all")
    suspend fun getBranches(
        @Body request: BranchesRequest
    ): Response<BranchesResponse>
}
