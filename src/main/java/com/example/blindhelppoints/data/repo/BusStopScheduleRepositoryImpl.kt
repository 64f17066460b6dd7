/*
 * Fetches a bus stop's schedule and turns each outcome into a Result. Connectivity is checked
 * first, then the API is called; a successful body is mapped to the domain model, while error
 * responses and exceptions become failures carrying localized messages.
 */
package com.example.blindhelppoints.data.repo

import com.example.blindhelppoints.R
import com.example.blindhelppoints.data.mapper.toDomain
import com.example.blindhelppoints.data.remote.api.BusStopScheduleApi
import com.example.blindhelppoints.data.utils.NetworkHelper
import com.example.blindhelppoints.data.utils.parseValidationError
import com.example.blindhelppoints.domain.model.BusStopScheduleDomain
import com.example.blindhelppoints.domain.repositoy.BusStopScheduleRepositoryInteface
import com.example.blindhelppoints.ui.utils.ResourceProvider
import javax.inject.Inject

class BusStopScheduleRepositoryImpl @Inject constructor(
    private val api: BusStopScheduleApi,
    private val networkHelper: NetworkHelper,
    private val resources: ResourceProvider
) : BusStopScheduleRepositoryInteface {
    override suspend fun getBusStopSchedule(
        stopId: Int,
        textFormat: Boolean
    ): Result<BusStopScheduleDomain> {
        return try {
            // Checking first gives callers a specific no-internet message instead of whatever
            // exception the request would raise.
            if (!networkHelper.isNetworkAvailable()) {
                return Result.failure(
                    Exception(resources.getString(R.string.no_internet_connection))
                )
            }

            val response = api.getStopSchedule(stopId, textFormat)

            if (response.isSuccessful) {
                // A null body makes the !! throw, and the catch below turns that into a failure.
                Result.success(response.body()!!.toDomain())

            } else {
                // Status 422 gets the validation message, and every other non-success code gets
                // the server-error message; both extract the detail the same way.
                if (response.code() == 422) {
                    val validationError =
                        response.errorBody()?.parseValidationError()
                    // Only the first detail's message is used; with no error body or no details,
                    // errorDetail is null and is still passed as the format argument.
                    val errorDetail = validationError?.details?.firstOrNull()?.message
                    Result.failure(
                        Exception(
                            resources.getString(
                                R.string.validation_error_mes,
                                errorDetail
                            )
                        )
                    )

                } else {
                    val validationError =
                        response.errorBody()?.parseValidationError()
                    val errorDetail = validationError?.details?.firstOrNull()?.message
                    Result.failure(
                        Exception(
                            resources.getString(
                                R.string.server_error,
                                errorDetail
                            )
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // Exceptions from the check, request or mapping are returned as failures rather than
            // rethrown.
            Result.failure(e)
        }
    }
}
