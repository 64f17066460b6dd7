/*
 * Fetches and creates complaints for this device through MyComplaintsApi, turning HTTP outcomes
 * into Kotlin Result values with localized messages from ResourceProvider. getComplaints walks the
 * server's list page by page. Each request carries the device UUID and an offset kept in instance
 * state, while cancelDownload clears a shared flag that the paging loop checks before every
 * request. createComplaint sends a single request. Both check network availability first, then map
 * status 422 and other failures to different string resources built from the first detail message
 * of the error body.
 */
package com.example.blindhelppoints.data.repo

import com.example.blindhelppoints.R
import com.example.blindhelppoints.data.remote.api.MyComplaintsApi
import com.example.blindhelppoints.data.remote.dto.ComplaintResponse
import com.example.blindhelppoints.data.remote.dto.ComplaintsRequest
import com.example.blindhelppoints.data.remote.dto.CreateComplaintRequest
import com.example.blindhelppoints.data.remote.dto.Pagination
import com.example.blindhelppoints.data.utils.DeviceHelper
import com.example.blindhelppoints.data.utils.NetworkHelper
import com.example.blindhelppoints.data.utils.parseValidationError
import com.example.blindhelppoints.domain.repositoy.MyComplaintsRepositoryInterface
import com.example.blindhelppoints.ui.utils.ResourceProvider
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

class MyComplaintsRepositoryImpl @Inject constructor(
    private val complaintsApi: MyComplaintsApi,
    private val deviceHelper: DeviceHelper,
    private val networkHelper: NetworkHelper,
    private val resources: ResourceProvider,
) : MyComplaintsRepositoryInterface {

    companion object {
        /**
         * Each page asks for 50 items, and a page with fewer than 50 is taken as the last. So 120
         * complaints need requests at offsets 0, 50 and 100, while exactly 100 need a third
         * request that comes back empty.
         */
        private const val PAGE_SIZE = 50
    }

    /**
     * Offset and flag are instance state shared across calls; getComplaints resets both at its
     * start.
     */
    private var currentOffset = 0
    /**
     * cancelDownload can clear this while a fetch is suspended, stopping the loop before its next
     * request.
     */
    private var isDownloadActive = true

    override suspend fun getComplaints(): Result<List<ComplaintResponse>> {

        if (!networkHelper.isNetworkAvailable()) {
            return Result.failure(Exception(resources.getString(R.string.no_internet_connection)))
        }

        // Because of this reset, a cancelDownload issued before getComplaints starts has no effect
        // on that call.
        currentOffset = 0
        isDownloadActive = true

        val allComplaints = mutableListOf<ComplaintResponse>()

        return try {
            // Fetch pages until a short page arrives; a cancelled download yields an empty list
            while (isDownloadActive) {
                val request = ComplaintsRequest(
                    deviceUuid = deviceHelper.getDeviceUUID(),
                    pagination = Pagination(
                        limit = PAGE_SIZE,
                        offset = currentOffset
                    )
                )

                val response = complaintsApi.getComplaints(request)

                // With Retrofit, body() is null on a 404, so the elvis gives an empty page, which
                // counts as short and returns everything gathered so far.
                if (response.isSuccessful || response.code() == 404) {
                    val complaints = response.body() ?: emptyList()
                    allComplaints.addAll(complaints)

                    currentOffset += PAGE_SIZE

                    if (complaints.size < PAGE_SIZE) {
                        return Result.success(allComplaints)
                    }
                } else {
                    // Both branches parse the error body with the same helper and pass its first
                    // detail message, which may be null, into a formatted string; only the string
                    // resource differs.
                    if (response.code() == 422) {
                        val validationError = response.errorBody()?.parseValidationError()
                        val firstError = validationError?.details?.firstOrNull()?.message
                        return Result.failure(
                            Exception(resources.getString(R.string.validation_error_mes, firstError))
                        )
                    } else {
                        val serverError = response.errorBody()?.parseValidationError()
                        val serverMessage = serverError?.details?.firstOrNull()?.message
                        return Result.failure(
                            Exception(resources.getString(R.string.server_error, serverMessage))
                        )
                    }
                }
            }

            Result.success(emptyList())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override fun cancelDownload() {
        // Only sets the flag; a request already in flight still completes before the loop sees it.
        isDownloadActive = false
    }

    override suspend fun createComplaint(type: String, description: String, informatorMacAddress: String): Result<String> {
        return try {
            // The network check sits inside try, so any exception from it also becomes a failed
            // Result.
            if (!networkHelper.isNetworkAvailable()) {
                return Result.failure(Exception(resources.getString(R.string.no_internet_connection)))
            }

            val request = CreateComplaintRequest(
                type = type,
                deviceUuid = deviceHelper.getDeviceUUID(),
                description = description,
                informatorMacAddress = informatorMacAddress
            )

            val response = complaintsApi.createComplaint(request)

            if (response.isSuccessful) {
                // A null success body is replaced by the literal "Success" so callers always get a
                // non-null string.
                Result.success(response.body() ?: "Success")
            } else {
                if (response.code() == 422) {
                    val validationError = response.errorBody()?.parseValidationError()
                    val firstError = validationError?.details?.firstOrNull()?.message
                    return Result.failure(
                        Exception(resources.getString(R.string.validation_error_mes, firstError))
                    )
                } else {
                    val serverError = response.errorBody()?.parseValidationError()
                    val serverMessage = serverError?.details?.firstOrNull()?.message
                    return Result.failure(
                        Exception(resources.getString(R.string.server_error, serverMessage))
                    )
                }
            }
        } catch (e: Exception) {
            Result.failure(e)
        }

    }
}
