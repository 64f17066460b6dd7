/*
 * Implements authentication over the remote APIs: requestCode asks the server to send a code to an
 * email, login exchanges that code for an access token, and loginWithToken checks later access
 * through a protected admin endpoint. Each method checks connectivity first, then turns the HTTP
 * status into a Result. Error bodies are parsed as validation errors, and the first detail message
 * fills a localized string. Any Exception thrown along the way is returned as a failure rather
 * than rethrown. login is the only method here that writes to tokenManager.
 */
package com.example.blindhelppoints.data.repo

import com.example.blindhelppoints.R
import com.example.blindhelppoints.data.remote.api.AdminInformatorsApi
import com.example.blindhelppoints.data.remote.api.AuthApi
import com.example.blindhelppoints.data.remote.dto.AdminInformatorsRequest
import com.example.blindhelppoints.data.remote.dto.LoginRequest
import com.example.blindhelppoints.data.remote.dto.LoginResponse
import com.example.blindhelppoints.data.remote.dto.Pagination
import com.example.blindhelppoints.data.remote.dto.RequestCodeRequest
import com.example.blindhelppoints.data.utils.NetworkHelper
import com.example.blindhelppoints.data.utils.NetworkPropertyManager
import com.example.blindhelppoints.data.utils.parseValidationError
import com.example.blindhelppoints.domain.repositoy.AuthRepositoryInterface
import com.example.blindhelppoints.ui.utils.ResourceProvider

import javax.inject.Inject

class AuthRepositoryImpl @Inject constructor(
    private val authApi: AuthApi,
    private val adminInformatorsApi: AdminInformatorsApi,
    private val tokenManager: NetworkPropertyManager,
    private val networkHelper: NetworkHelper,
    private val resources: ResourceProvider
) : AuthRepositoryInterface {

    override suspend fun requestCode(email: String): Result<Unit> {
        return try {
            // This return leaves the whole function, not just the try expression, so no request is
            // sent while offline. Unlike loginWithToken, the message here is a literal rather than
            // a string resource.
            if (!networkHelper.isNetworkAvailable()) {
                return Result.failure(Exception("No internet connection"))
            }
            val response = authApi.requestCode(RequestCodeRequest(email))
            when {
                response.isSuccessful -> Result.success(Unit)
                // 422 is treated as a validation failure. If the body is absent or has no details,
                // null is passed as the format argument to the string resource.
                response.code() == 422 -> {
                    val errorBody = response.errorBody()
                    val error = errorBody?.let { parseValidationError(it) }
                    Result.failure(Exception(resources.getString(R.string.validation_error_mes, error?.details?.firstOrNull()?.message)))
                }

                else -> {
                    // Any other non-2xx code goes through the same parsing but uses the
                    // server_error template.
                    val errorBody = response.errorBody()
                    val error = errorBody?.let { parseValidationError(it) }
                    Result.failure(Exception(resources.getString(R.string.server_error, error?.details?.firstOrNull()?.message)))
                }
            }
        } catch (e: Exception) {
            // This catches exceptions from the suspend network call and from parsing the error
            // body alike.
            Result.failure(e)
        }
    }

    override suspend fun login(email: String, code: String): Result<Unit> {
        return try {
            if (!networkHelper.isNetworkAvailable()) {
                return Result.failure(Exception("No internet connection"))
            }
            val response = authApi.login(LoginRequest(email, code))
            if (response.isSuccessful) {
                // A 2xx response with a null body or a null accessToken still reports success, and
                // an empty string is saved as the token.
                tokenManager.saveToken(response.body()?.accessToken ?: "")
                Result.success(Unit)
            } else if (response.code() == 422) {
                // The error body is not read here, so every 422 maps to the fixed invalid-code
                // message. Other codes give a message such as "Login failed: 500".
                Result.failure(Exception(resources.getString(R.string.invalid_code)))
            } else {
                Result.failure(Exception("Login failed: ${response.code()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun loginWithToken(): Result<Unit> {
        return try {
            if (!networkHelper.isNetworkAvailable()) {
                return Result.failure(Exception(resources.getString(R.string.no_internet_connection)))
            }

            // Minimal one-item request, used only to check that the saved token is still accepted
            val request = AdminInformatorsRequest(
                pagination = Pagination(1, 0)
            )
            // Only the status code matters here, and the returned data is discarded.
            val response = adminInformatorsApi.getAdminInformatorsWithComplaints(request)

            if (response.isSuccessful) {
                Result.success(Unit)
            } else if (response.code() == 403) {
                Result.failure(Exception(resources.getString(R.string.token_ended)))
            } else if (response.code() == 422) {
                val errorBody = response.errorBody()
                val error = errorBody?.let { parseValidationError(it) }
                Result.failure(Exception(resources.getString(R.string.validation_error_mes, error?.details?.firstOrNull()?.message)))
            } else {
                val errorBody = response.errorBody()
                val error = errorBody?.let { parseValidationError(it) }
                Result.failure(Exception(resources.getString(R.string.server_error, error?.details?.firstOrNull()?.message)))
            }
        } catch (e: Exception) {
            // Transport failures land here, so callers cannot tell them apart from HTTP failures
            // by the Result type alone.
            Result.failure(e)
        }
    }
}
