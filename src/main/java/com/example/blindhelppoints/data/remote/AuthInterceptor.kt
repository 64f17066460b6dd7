/*
 * Adds an Authorization header carrying the stored token, plus a JSON Content-Type header, to
 * every request through the OkHttp client, then forwards the modified request.
 */
package com.example.blindhelppoints.data.remote

import com.example.blindhelppoints.data.utils.NetworkPropertyManager
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Интерцептор для добавления токена ко всем запросам
 */
class AuthInterceptor @Inject constructor(
    private val tokenManager: NetworkPropertyManager
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // runBlocking blocks the OkHttp thread until the suspend getToken returns, since intercept
        // itself cannot suspend.
        val token = runBlocking {
            tokenManager.getToken()
        }

        val originalRequest = chain.request()

        val newRequest = originalRequest.newBuilder()
            .addHeader("Authorization", "$token")
            .addHeader("Content-Type", "application/json")
            .build()

        return chain.proceed(newRequest)
    }
}
