/*
 * Retrofit contract for the electronic queue: listing a branch's services and requesting a ticket
 * for one of them, both as POSTs with JSON bodies.
 */
package com.example.blindhelppoints.data.remote.api

import com.example.blindhelppoints.data.remote.dto.BranchServicesRequest
import com.example.blindhelppoints.data.remote.dto.BranchServicesResponse
import com.example.blindhelppoints.data.remote.dto.GetTicketRequest
import com.example.blindhelppoints.data.remote.dto.GetTicketResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ServicesApi {
    /**
     * The reply to a ticket request is parsed as a GetTicketResponse.
     */
    @POST("v1/queue/companies/services/get-ticket")
    suspend fun getTicket(
        @Body request: GetTicketRequest
    ): Response<GetTicketResponse>

    /**
     * The branch is chosen through BranchServicesRequest; the result is a single
     * BranchServicesResponse, not a list.
     */
    @POST("v1/queue/companies/branches/services")
    suspend fun getBranchServices(
        @Body request: BranchServicesRequest
    ): Response<BranchServicesResponse>
}
