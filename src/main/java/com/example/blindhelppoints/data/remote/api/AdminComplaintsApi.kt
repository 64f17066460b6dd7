/*
 * Retrofit contract for admin complaint handling: posting a filter request returns a list of
 * complaints, and a PATCH marks one as solved.
 */
package com.example.blindhelppoints.data.remote.api

import com.example.blindhelppoints.data.remote.dto.AdminComplaintResponse
import com.example.blindhelppoints.data.remote.dto.AdminComplaintsRequest
import com.example.blindhelppoints.data.remote.dto.UpdateComplaintStatusRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PATCH
import retrofit2.http.POST

interface AdminComplaintsApi {

    @POST("v1/admin/complaints/get-all")
    suspend fun getAdminComplaints(
        @Body request: AdminComplaintsRequest
    ): Response<List<AdminComplaintResponse>>

    /**
     * Response<Unit> has no body to read, so only the status code shows whether the update was
     * accepted.
     */
    @PATCH("v1/admin/complaints/solved")
    suspend fun updateComplaintStatus(@Body request: UpdateComplaintStatusRequest): Response<Unit>
}
