/*
 * Fetches service companies by category, and the branches of one company, from two admin APIs and
 * returns each call as a Result. Both methods take the same path: they check connectivity, send a
 * request object, and map a successful body to domain models. On failure they build a localized
 * error message from the status code and the first validation detail. Exceptions thrown along the
 * way are caught and returned as a failure rather than propagating to the caller.
 */
package com.example.blindhelppoints.data.repo

import com.example.blindhelppoints.R
import com.example.blindhelppoints.data.mapper.toDomain
import com.example.blindhelppoints.data.remote.api.AdminBranchesApi
import com.example.blindhelppoints.data.remote.api.AdminCompaniesApi
import com.example.blindhelppoints.data.remote.dto.BranchesRequest
import com.example.blindhelppoints.data.remote.dto.CompaniesRequest
import com.example.blindhelppoints.data.utils.NetworkHelper
import com.example.blindhelppoints.data.utils.parseValidationError
import com.example.blindhelppoints.domain.model.BranchDomain
import com.example.blindhelppoints.domain.model.CompanyDomain
import com.example.blindhelppoints.domain.repositoy.ServiceCompaniesRepositoryInterface
import com.example.blindhelppoints.ui.utils.ResourceProvider
import javax.inject.Inject

class ServiceCompaniesRepositoryImpl @Inject constructor(
    private val companiesApi: AdminCompaniesApi,
    private val branchApi: AdminBranchesApi,
    private val networkHelper: NetworkHelper,
    private val resources: ResourceProvider
) : ServiceCompaniesRepositoryInterface{
    override suspend fun getCompanies(category: String): Result<List<CompanyDomain>> {
        return try {
            // The early return leaves the try with a failure carrying the no-connection text, so
            // no request is sent while offline.
            if (!networkHelper.isNetworkAvailable()) {
                return Result.failure(Exception(resources.getString(R.string.no_internet_connection)))
            }

            val response = companiesApi.getCompanies(
                CompaniesRequest(category = category)
            )

            if (response.isSuccessful) {
                // A successful response with no body or no companies list yields an empty success
                // list, not a failure.
                val companies = response.body()?.companies?.map { it.toDomain() } ?: emptyList()
                Result.success(companies)
            } else {
                val validationError = response.errorBody()?.let {
                    parseValidationError(it)
                }
                // Only the first validation detail is used; if the error body is absent or has no
                // details, message is null.
                val message = validationError?.details?.firstOrNull()?.message
                // Status 422 selects the validation template; any other failing code, for example
                // 500, uses the server-error template with the same message argument.
                val errorMessage = when (response.code()) {
                    422 -> resources.getString(R.string.validation_error_mes, message)
                    else -> resources.getString(R.string.server_error, message)
                }

                Result.failure(Exception(errorMessage))
            }

        } catch (e: Exception) {
            // Any exception from the API call, the mapping or the error parsing becomes a failed
            // Result holding that exception.
            Result.failure(e)
        }
    }

    override suspend fun getBranches(
        companyId: String,
        showQueueServices: Boolean,
        onlyOnline: Boolean
    ): Result<List<BranchDomain>> {
        return try {
            if (!networkHelper.isNetworkAvailable()) {
                return Result.failure(Exception(resources.getString(R.string.no_internet_connection)))
            }

            val response = branchApi.getBranches(
                BranchesRequest(
                    companyId = companyId,
                    showQueueServices = showQueueServices,
                    onlyOnline = onlyOnline
                )
            )

            if (response.isSuccessful) {
                // As with companies, a missing body or branches list gives an empty success.
                val branches = response.body()?.branches?.map { it.toDomain() } ?: emptyList()
                Result.success(branches)
            } else {
                val validationError = response.errorBody()?.let {
                    parseValidationError(it)
                }
                val message = validationError?.details?.firstOrNull()?.message
                // Uses the same code-to-template choice as the company error mapping.
                val errorMessage = when (response.code()) {
                    422 -> resources.getString(R.string.validation_error_mes, message)
                    else -> resources.getString(R.string.server_error, message)
                }
                Result.failure(Exception(errorMessage))
            }

        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
