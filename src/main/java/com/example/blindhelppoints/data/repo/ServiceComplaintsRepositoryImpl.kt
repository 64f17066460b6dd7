/*
 * Loads service complaints from the admin API and switches a complaint's active status, turning a
 * missing network, HTTP errors and exceptions into Result values. getServiceComplaints pages
 * through the API using a page counter and a stop flag held in the instance, and gathers every
 * page into one list. cancelDownload clears that flag, so a running load returns at its next page
 * check. Both network calls build their failure messages through errorResult.
 */
package com.example.blindhelppoints.data.repo

import com.example.blindhelppoints.R
import com.example.blindhelppoints.data.remote.api.AdminComplaintsApi
import com.example.blindhelppoints.data.remote.dto.AdminComplaintResponse
import com.example.blindhelppoints.data.remote.dto.AdminComplaintsRequest
import com.example.blindhelppoints.data.remote.dto.Pagination
import com.example.blindhelppoints.data.remote.dto.UpdateComplaintStatusRequest
import com.example.blindhelppoints.data.utils.NetworkHelper
import com.example.blindhelppoints.data.utils.parseValidationError
import com.example.blindhelppoints.domain.repositoy.ServiceComplaintsRepositoryInterface
import com.example.blindhelppoints.ui.utils.ResourceProvider
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.Response

class ServiceComplaintsRepositoryImpl @Inject constructor(
    private val api: AdminComplaintsApi,
    private val networkHelper: NetworkHelper,
    private val resources: ResourceProvider
) : ServiceComplaintsRepositoryInterface {

    // Состояние постраничной загрузки
    private var currentMacFilter: String? = null
    /**
     * Counts pages already fetched, not records; the request offset is this value times pageSize.
     */
    private var currentOffset = 0
    private val pageSize = 50

    /**
     * Checked before each page request. getServiceComplaints sets it back to true on entry, so
     * calling cancelDownload before a load starts does not stop that load.
     */
    private var isDownloadActive = true



    override suspend fun getServiceComplaints(
        name: String,
        fullAddress: String): Result<List<AdminComplaintResponse>> {
        currentOffset = 0
        isDownloadActive = true // Сброс флага при старте
        val allItems = mutableListOf<AdminComplaintResponse>()

        try {
            if (!networkHelper.isNetworkAvailable()) {
                return Result.failure(Exception(resources.getString(R.string.no_internet_connection)))
            }

            while (true) {
                // On cancellation the items already collected are dropped and an empty success is
                // returned, so a caller cannot tell a cancelled load from a search with no
                // matches.
                if (!isDownloadActive) return Result.success(emptyList()) // Прерываем цикл

                // Example: after two full pages currentOffset is 2, so offset is 100 and the
                // request asks for records 100 to 149.
                val pagination = Pagination(limit = pageSize, offset = currentOffset * pageSize)
                val request = AdminComplaintsRequest(
                    pagination = pagination,
                    macFilter = currentMacFilter,
                    customerFullName = name,
                    customerFullAddress = fullAddress,
                )

                val response = api.getAdminComplaints(request)

                // A 404 is read as no more records: a null body becomes an empty list, which is
                // shorter than pageSize and ends the loop.
                if (response.isSuccessful || response.code() == 404) {
                    val body = response.body() ?: emptyList()
                    allItems.addAll(body)
                    // For 80 matches the loop fetches 50, then 30, and stops. If the last page is
                    // exactly 50 items, one more request is made, and it must return fewer than 50
                    // or a 404 to end the loop.
                    currentOffset++

                    // Если пришло меньше записей, чем размер страницы — значит это последняя
                    if (body.size < pageSize) break
                } else {
                    return errorResult(response)
                }
            }
            return Result.success(allItems)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return Result.failure(e)
        }
    }

    override fun cancelDownload() {
        isDownloadActive = false
    }

    override suspend fun updateComplaintStatus(
        complaintId: String,
        isActive: Boolean
    ): Result<Unit> {
        try {
            if (!networkHelper.isNetworkAvailable()) {
                return Result.failure(Exception(resources.getString(R.string.no_internet_connection)))
            }

            val response = api.updateComplaintStatus(UpdateComplaintStatusRequest(isActive, complaintId))

            if (response.isSuccessful) {
                return Result.success(Unit)
            } else {
                return errorResult(response)
            }
        } catch (e: Exception) {
            return Result.failure(e)
        }
    }

    /**
     * Uses validation_error_mes for HTTP 422 and server_error for any other code. The first
     * validation detail message from the error body is passed as a format argument, and it is null
     * when there is no error body, no details or no message.
     */
    private fun errorResult(response: Response<*>): Result<Nothing> {
        val defaultMsg = if (response.code() == 422) R.string.validation_error_mes else R.string.server_error
        val validationMessage = response.errorBody()?.parseValidationError()
            ?.details?.firstOrNull()?.message

        return Result.failure(Exception(resources.getString(defaultMsg, validationMessage)))
    }
}
