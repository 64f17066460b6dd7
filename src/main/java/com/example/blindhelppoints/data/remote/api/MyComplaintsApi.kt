/*
 * Retrofit contract for the current user's complaints: one call lists them and another submits a
 * new complaint.
 */
package com.example.blindhelppoints.data.remote.api

import com.example.blindhelppoints.data.remote.dto.ComplaintResponse
import com.example.blindhelppoints.data.remote.dto.ComplaintsRequest
import com.example.blindhelppoints.data.remote.dto.CreateComplaintRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface MyComplaintsApi {
    /**
     * This is a POST because the query parameters are carried in a ComplaintsRequest body.
     */
    @POST("v1/complaints/my-complaints")
    suspend fun getComplaints(@Body request: ComplaintsRequest): Response<List<ComplaintResponse>>

    /**
     * The server's reply is read as a plain String body.
     */
    @POST("v1/complaints/post")
    suspend fun createComplaint(@Body request: CreateComplaintRequest): Response<String>
}
