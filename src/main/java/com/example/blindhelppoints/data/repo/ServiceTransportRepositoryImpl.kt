/*
 * Fetches one page of admin vehicle data, optionally filtered by gosnum and vehicleId, and maps it
 * to AdminTransportDomain inside a Result. A missing network, a failing HTTP status, an empty body
 * or a thrown exception each become a failure, while coroutine cancellation is rethrown. Error
 * messages follow the same 422 rule as the complaints repository.
 */
package com.example.blindhelppoints.data.repo

import com.example.blindhelppoints.R
import com.example.blindhelppoints.data.mapper.toDomain
import com.example.blindhelppoints.data.remote.api.AdminTransportApi
import com.example.blindhelppoints.data.utils.NetworkHelper
import com.example.blindhelppoints.data.utils.parseValidationError
import com.example.blindhelppoints.domain.model.AdminTransportDomain
import com.example.blindhelppoints.domain.repositoy.ServiceTransportRepositoryInterface
import com.example.blindhelppoints.ui.utils.ResourceProvider
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.Response

class ServiceTransportRepositoryImpl @Inject constructor(
    private val apiService: AdminTransportApi,
    private val networkHelper: NetworkHelper,
    private val resources: ResourceProvider
) : ServiceTransportRepositoryInterface {
    override suspend fun getVehicles(
        page: Int,
        size: Int,
        gosnum: String?,
        vehicleId: String?
    ): Result<AdminTransportDomain> {
        try {
            if (!networkHelper.isNetworkAvailable()) {
                return Result.failure(Exception(resources.getString(R.string.no_internet_connection)))
            }

            // page and size go to the API unchanged. This class keeps no paging state, so the
            // caller tracks which page comes next.
            val response = apiService.getVehicles(page, size,gosnum, vehicleId)
            if (response.isSuccessful) {
                val body = response.body()
                return if (body != null) {
                    Result.success(body.toDomain())
                } else {
                    // A successful status with no body counts as a failure here, unlike the
                    // complaints loader, which treats a missing body as an empty page.
                    Result.failure(Exception("Empty response"))
                }
            } else {
                return errorResult(response)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return Result.failure(e)
        }
    }
    /**
     * HTTP 422 selects validation_error_mes and any other code selects server_error. The first
     * validation detail message, which may be null, is passed as the format argument.
     */
    private fun errorResult(response: Response<*>): Result<Nothing> {
        val defaultMsg = if (response.code() == 422) R.string.validation_error_mes else R.string.server_error
        val validationMessage = response.errorBody()?.parseValidationError()
            ?.details?.firstOrNull()?.message

        return Result.failure(Exception(resources.getString(defaultMsg, validationMessage)))
    }

}
