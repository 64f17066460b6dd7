/*
 * Retrofit contract for code-based sign-in: requestCode asks the server to issue a login code, and
 * login submits that code to obtain a LoginResponse.
 */
package com.example.blindhelppoints.data.remote.api

import com.example.blindhelppoints.data.remote.dto.LoginRequest
import com.example.blindhelppoints.data.remote.dto.LoginResponse
import com.example.blindhelppoints.data.remote.dto.RequestCodeRequest
import com.example.blindhelppoints.data.remote.dto.RequestCodeResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthApi{
    @POST("v1/auth/request-login-code")
    suspend fun requestCode(@Body request: RequestCodeRequest): Response<RequestCodeResponse>

    /**
     * Both calls return Response, so a rejected code shows up as a non-2xx status rather than an
     * exception.
     */
    @POST("v1/auth/login-with-code")
    suspend fun login(@Body request: LoginRequest): Response<LoginResponse>
}
