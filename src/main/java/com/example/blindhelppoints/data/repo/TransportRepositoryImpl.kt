package com.example.blindhelppoints.data.repo

import com.example.blindhelppoints.R
import com.example.blindhelppoints.data.mapper.toDomain
import com.example.blindhelppoints.data.remote.api.TransportApi
import com.example.blindhelppoints.data.remote.dto.ScoreboardResponse
import com.example.blindhelppoints.data.remote.dto.VehicleStateResponse
import com.example.blindhelppoints.data.utils.NetworkHelper
import com.example.blindhelppoints.data.utils.parseValidationError
import com.example.blindhelppoints.domain.model.ScoreboardDomain
import com.example.blindhelppoints.domain.model.VehicleStateDomain
import com.example.blindhelppoints.domain.repositoy.TransportRepositoryInterface
import com.example.blindhelppoints.ui.utils.ResourceProvider
import javax.inject.Inject

class TransportRepositoryImpl @Inject constructor(
    private val api: TransportApi,
    private val networkHelper: NetworkHelper,
    private val resources: ResourceProvider
) : TransportRepositoryInterface {

    override suspend fun getVehicleState(vehicleId: Int): Result<VehicleStateDomain> {
        return try {
            if (!networkHelper.isNetworkAvailable()) {
                // The early return leaves the try block with a localized message, so no API call
                // is made while offline.
                return Result.failure(Exception(resources.getString(R.string.no_internet_connection)))
            }

            val response = api.getVehicleState(vehicleId)
            if (response.isSuccessful) {
                val body = response.body()
                // A present body must also pass its own isValid check; otherwise the failure
                // carries a fixed English message instead of a resource string.
                if (body != null && body.isValid()) {
                    Result.success(body.toDomain())
                } else {
                    Result.failure(Exception("Invalid vehicle data"))
                }
            } else {
                if (response.code() == 422) {
                    // Only the first detail message is used; if the error body is missing,
                    // unparsable or has no details, errorMsg is null and is passed to the format
                    // string as such.
                    val error = parseValidationError(response.errorBody())
                    val errorMsg = error?.details?.firstOrNull()?.message
                    Result.failure(Exception(resources.getString(R.string.validation_error_mes,errorMsg)))
                } else {

                    val error = parseValidationError(response.errorBody())
                    val errorMsg = error?.details?.firstOrNull()?.message
                    Result.failure(Exception(resources.getString(R.string.server_error,errorMsg)))
                }
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun getScoreboard(stopId: Int): Result<ScoreboardDomain> {
        return try {
            if (!networkHelper.isNetworkAvailable()) {
                return Result.failure(Exception(resources.getString(R.string.no_internet_connection)))
            }

            val response = api.getScoreboard(stopId)
            if (response.isSuccessful) {
                // A successful response with no body throws here, and the catch below turns that
                // into a failure.
                val scoreboardDto = response.body()!!
                Result.success(scoreboardDto.toDomain())
            } else {
                if (response.code() == 422){
                    // This path ignores the error body and reports only the status code, so a 503
                    // response gives "Server error: 503".
                    Result.failure(Exception("Validation error"))
                } else {
                    Result.failure(Exception("Server error: ${response.code()}"))
                }

            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
