/*
 * Loads one page of bus stops from the admin API and returns the outcome as a Result instead of
 * throwing. It checks connectivity first, then maps a successful body to the domain model. A 422
 * status, or any other failed status, becomes a failure. Its message is a localized string filled
 * in with the first validation detail parsed from the error body.
 */
package com.example.blindhelppoints.data.repo

import com.example.blindhelppoints.R
import com.example.blindhelppoints.data.mapper.toDomain
import com.example.blindhelppoints.data.remote.api.AdminBusStopApi
import com.example.blindhelppoints.data.utils.NetworkHelper
import com.example.blindhelppoints.data.utils.parseValidationError
import com.example.blindhelppoints.domain.model.AdminBusStopsResponceDomain
import com.example.blindhelppoints.domain.repositoy.ServiceBusStopRepositoryInterface
import com.example.blindhelppoints.ui.utils.ResourceProvider
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

class ServiceBusStopRepositoryImpl @Inject constructor(
    private val api: AdminBusStopApi,
    private val networkHelper: NetworkHelper,
    private val resources: ResourceProvider
) : ServiceBusStopRepositoryInterface {


    override suspend fun getBusStops(
        page: Int,
        size: Int,
        name: String?,
        lang: String
    ): Result<AdminBusStopsResponceDomain> {
        return try {
            // Returns early without calling the API, so a caller with no connection gets the
            // localized no-connection message as the failure.
            if (!networkHelper.isNetworkAvailable()) {
                return Result.failure(Exception(resources.getString(R.string.no_internet_connection)))
            }
            val response =
                api.getBusStops(page = page, size = size, name = name, lang = lang)

            if (response.isSuccessful) {
                // A successful response with no body throws here, and the general catch below
                // turns that into a failure.
                Result.success(response.body()!!.toDomain())
            } else if (response.code() == 422) {
                // If there is no error body, or it yields no details, null is passed as the format
                // argument.
                val error = response.errorBody()?.parseValidationError()
                Result.failure(
                    Exception(
                        resources.getString(
                            R.string.validation_error_mes,
                            error?.details?.firstOrNull()?.message
                        )
                    )
                )
            } else {
                val error = response.errorBody()?.parseValidationError()
                Result.failure(
                   Exception(
                        resources.getString(
                            R.string.server_error,
                            error?.details?.firstOrNull()?.message
                        )
                    )
                )

            }
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation still propagates; otherwise the general
            // catch below would turn it into an ordinary failure.
            throw e
        } catch (e: Exception) {
            // Any other exception, such as one thrown by the API call itself, is returned as the
            // failure unchanged.
            Result.failure(e)
        }
    }


}
