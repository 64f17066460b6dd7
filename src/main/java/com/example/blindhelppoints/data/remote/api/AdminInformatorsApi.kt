/*
 * Retrofit contract for admin management of informators. It covers creating, fully replacing,
 * partially patching, swapping the MAC address and deleting an informator, plus listing
 * informators with their complaints. Every call is a suspend function returning Response, so HTTP
 * errors must be read from the status code.
 */
package com.example.blindhelppoints.data.remote.api

import com.example.blindhelppoints.data.remote.dto.AdminInformatorWithComplaintsResponse
import com.example.blindhelppoints.data.remote.dto.AdminInformatorsRequest
import com.example.blindhelppoints.data.remote.dto.CreateInformatorRequest
import com.example.blindhelppoints.data.remote.dto.DeleteInformatorRequest
import com.example.blindhelppoints.data.remote.dto.PatchInformatorRequest
import com.example.blindhelppoints.data.remote.dto.ReplaceInformatorRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT

interface AdminInformatorsApi {

    /**
     * The created result comes back as a String body.
     */
    @POST("v1/admin/informators/post")
    suspend fun createInformator(@Body request: CreateInformatorRequest): Response<String>

    /**
     * Uses the same request type as create, but with PUT, to overwrite an existing record.
     */
    @PUT("v1/admin/informators/put")
    suspend fun updateInformator(@Body request: CreateInformatorRequest): Response<Unit>

    @PATCH("v1/admin/informators/patch")
    suspend fun patchInformator(@Body request: PatchInformatorRequest): Response<Unit>

    @PATCH("v1/admin/informators/replace")
    suspend fun replaceInformatorMac(@Body request: ReplaceInformatorRequest): Response<Unit>

    @HTTP(method = "DELETE", path = "v1/admin/informators/delete", hasBody = true)
    suspend fun deleteInformator(@Body request: DeleteInformatorRequest): Response<Unit>

    /**
     * Despite fetching data, this is a POST because the filter travels in the request body.
     */
    @POST("v1/admin/informators/get-all")
    suspend fun getAdminInformatorsWithComplaints(
        @Body request: AdminInformatorsRequest
    ): Response<List<AdminInformatorWithComplaintsResponse>>
}
