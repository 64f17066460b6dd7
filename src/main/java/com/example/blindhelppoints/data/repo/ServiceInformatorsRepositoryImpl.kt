/*
 * Turns admin operations on informators into HTTP calls through AdminInformatorsApi and wraps
 * every outcome in a Result instead of throwing. Each method first checks network availability,
 * then builds a request DTO, calls the API and maps the reply: a success becomes a success value,
 * a 422 becomes the validation message and any other non-success becomes the server-error message,
 * both filled with the first detail message parsed from the error body. Exceptions thrown on the
 * way are returned as failures. Listing pages through the server using offset and cancel state
 * kept in fields, which cancelDownload changes from outside the paging loop.
 */
package com.example.blindhelppoints.data.repo

import com.example.blindhelppoints.R
import com.example.blindhelppoints.data.remote.api.AdminInformatorsApi
import com.example.blindhelppoints.data.remote.dto.AdminInformatorWithComplaintsResponse
import com.example.blindhelppoints.data.remote.dto.AdminInformatorsRequest
import com.example.blindhelppoints.data.remote.dto.CreateInformatorRequest
import com.example.blindhelppoints.data.remote.dto.DeleteInformatorRequest
import com.example.blindhelppoints.data.remote.dto.Pagination
import com.example.blindhelppoints.data.remote.dto.PatchInformatorRequest
import com.example.blindhelppoints.data.remote.dto.ReplaceInformatorRequest
import com.example.blindhelppoints.data.utils.NetworkHelper
import com.example.blindhelppoints.data.utils.parseValidationError
import com.example.blindhelppoints.domain.repositoy.ServiceInformatorsRepositoryInterface
import com.example.blindhelppoints.ui.utils.ResourceProvider
import javax.inject.Inject

/**
 * The paging fields live on the instance, so every caller of getAllInformators and cancelDownload
 * on the same object shares one offset and one cancel flag.
 */
class ServiceInformatorsRepositoryImpl @Inject constructor(
    private val api: AdminInformatorsApi,
    private val networkHelper: NetworkHelper,
    private val resources: ResourceProvider
): ServiceInformatorsRepositoryInterface {
    /**
     * Used both as the page limit and as the offset step, so pages are requested back to back with
     * no gap or overlap.
     */
    private val pageSize = 50

    /**
     * Reset to 0 at the start of each listing and advanced by pageSize after each successful page.
     */
    private var currentOffset: Int = 0
    /**
     * Loop condition of getAllInformators. It is set back to true at the start of each listing, so
     * a cancel made before the call starts has no effect.
     */
    private var isDownloadActive: Boolean = true

    /**
     * Sent as the type filter of every page request. Nothing in this class assigns it, so it keeps
     * its initial null.
     */
    private var type: String? = null

    /**
     * Collects pages until one comes back shorter than pageSize. For 120 items on the server,
     * pages are fetched at offsets 0, 50 and 100, and the last one returns 20 < 50, so 120 items
     * are returned. For exactly 100 items, the request at offset 100 returns 0 items, and that
     * also ends the loop.
     */
    override suspend fun getAllInformators(): Result<List<AdminInformatorWithComplaintsResponse>> {
        currentOffset = 0
        isDownloadActive = true
        val all = mutableListOf<AdminInformatorWithComplaintsResponse>()

        try {
            // Network is checked once before paging, not before each page.
            if (!networkHelper.isNetworkAvailable())
                return Result.failure(Exception(resources.getString(R.string.no_internet_connection)))
            while (isDownloadActive) {
                val pagination = Pagination(limit = pageSize, offset = currentOffset)
                val request = AdminInformatorsRequest(pagination = pagination, type = type)

                val response = api.getAdminInformatorsWithComplaints(request)
                if (response.isSuccessful) {
                    // A successful reply with no body makes the !! throw a NullPointerException,
                    // which the catch below returns as a failure.
                    val newItems = response.body()!!
                    all.addAll(newItems)
                    currentOffset += pageSize
                    // Only a short page ends with success. A full page loops again with the
                    // advanced offset.
                    if (newItems.size < pageSize) return Result.success(all)
                } else {
                    // The 422 and non-422 branches parse the error body the same way and differ
                    // only in the message template. When the body is absent or holds no details,
                    // the template gets a null argument.
                    val error = if (response.code() == 422) {
                        val err = response.errorBody()?.let { parseValidationError(it) }
                        resources.getString(R.string.validation_error_mes, err?.details?.firstOrNull()?.message)
                    } else {
                        val err = response.errorBody()?.let { parseValidationError(it) }
                        resources.getString(R.string.server_error, err?.details?.firstOrNull()?.message)
                    }
                    // One failed page abandons the items already collected and returns only the
                    // error.
                    return Result.failure(Exception(error))
                }
            }
            // Reached only when cancelDownload cleared the flag between pages. It returns an empty
            // list, not the pages gathered so far.
            return Result.success(emptyList())
        } catch (e: Exception) {
            return Result.failure(e)
        }
    }

    /**
     * Only flips the flag, so the page request already in flight completes. The loop stops at its
     * next condition check.
     */
    override fun cancelDownload(){
        isDownloadActive = false
    }

    /**
     * Copies every argument unchanged into CreateInformatorRequest. The success value is the
     * response body string.
     */
    override suspend fun createInformator(
        serialNumber: String,
        macAddress: String,
        longitude: Double,
        latitude: Double,
        floor: Int,
        type: String,
        name: String,
        fullName: String?,
        description: String?,
        companyId: String?,
        branchId: String?,
        queueOperatorWorkplaceId: String?,
        busStopId: String?,
        busId: String?,
        city: String?,
        region: String?,
        fullAddress: String?,
        nameEng: String?,
        nameBel: String?,
        fullNameEng: String?,
        fullNameBel: String?,
        descriptionEng: String?,
        descriptionBel: String?,
        cityEng: String?,
        cityBel: String?,
        regionEng: String?,
        regionBel: String?,
        fullAddressEng: String?,
        fullAddressBel: String?
    ): Result<String> {
        try {
            // Without a network, no request is built and the failure carries the no-internet
            // message.
            if (!networkHelper.isNetworkAvailable())
                return Result.failure(Exception(resources.getString(R.string.no_internet_connection)))
            val request = CreateInformatorRequest(
                serialNumber = serialNumber,
                macAddress = macAddress,
                longitude = longitude,
                latitude = latitude,
                floor = floor,
                type = type,
                name = name,
                fullName = fullName,
                description = description,
                companyId = companyId,
                branchId = branchId,
                queueOperatorWorkplaceId = queueOperatorWorkplaceId,
                busStopId = busStopId,
                busId = busId,
                city = city,
                region = region,
                fullAddress = fullAddress,
                nameEng = nameEng,
                nameBel = nameBel,
                fullNameEng = fullNameEng,
                fullNameBel = fullNameBel,
                descriptionEng = descriptionEng,
                descriptionBel = descriptionBel,
                cityEng = cityEng,
                cityBel = cityBel,
                regionEng = regionEng,
                regionBel = regionBel,
                fullAddressEng = fullAddressEng,
                fullAddressBel = fullAddressBel
            )
            val response = api.createInformator(request)
            return if (response.isSuccessful) {
                // A null body on success gives an empty string rather than a failure.
                Result.success(response.body() ?: "")
            } else {
                // Same error mapping as the other methods: 422 uses the validation template, and
                // every other status uses the server-error template.
                val error = if (response.code() == 422) {
                    val err = response.errorBody()?.let { parseValidationError(it) }
                    resources.getString(R.string.validation_error_mes, err?.details?.firstOrNull()?.message)
                } else {
                    val err = response.errorBody()?.let { parseValidationError(it) }
                    resources.getString(R.string.server_error, err?.details?.firstOrNull()?.message)
                }
                Result.failure(Exception(error))
            }
        } catch (e: Exception) {
            // Exceptions from the API call or from parsing the error body end up here as failures.
            return Result.failure(e)
        }
    }

    /**
     * The informator to delete is identified only by its MAC address.
     */
    override suspend fun deleteInformator(
        macAddress: String,
    ): Result<Unit> {
        try {
            if (!networkHelper.isNetworkAvailable())
                return Result.failure(Exception(resources.getString(R.string.no_internet_connection)))
            // The request carries nothing but the MAC address.
            val request = DeleteInformatorRequest(macAddress = macAddress)
            val response = api.deleteInformator(request)
            return if (response.isSuccessful) {
                // The response body is ignored. Any successful status counts as deleted.
                Result.success(Unit)
            } else {
                val error = if (response.code() == 422) {
                    val err = response.errorBody()?.let { parseValidationError(it) }
                    resources.getString(R.string.validation_error_mes, err?.details?.firstOrNull()?.message)

                } else {
                    val err = response.errorBody()?.let { parseValidationError(it) }
                    resources.getString(R.string.server_error, err?.details?.firstOrNull()?.message)
                }
                Result.failure(Exception(error))
            }
        } catch (e: Exception) {
            return Result.failure(e)
        }
    }

    /**
     * A full update that requires the same mandatory fields as create. It differs from
     * patchInformator, where every field but the MAC address may be null.
     */
    override suspend fun updateInformator(
        currentMacAddress: String,
        serialNumber: String,
        longitude: Double,
        latitude: Double,
        floor: Int,
        type: String,
        name: String,
        fullName: String?,
        description: String?,
        companyId: String?,
        branchId: String?,
        queueOperatorWorkplaceId: String?,
        busStopId: String?,
        busId: String?,
        city: String?,
        region: String?,
        fullAddress: String?,
        nameEng: String?,
        nameBel: String?,
        fullNameEng: String?,
        fullNameBel: String?,
        descriptionEng: String?,
        descriptionBel: String?,
        cityEng: String?,
        cityBel: String?,
        regionEng: String?,
        regionBel: String?,
        fullAddressEng: String?,
        fullAddressBel: String?
    ): Result<Unit> {
        try {
            if (!networkHelper.isNetworkAvailable())
                return Result.failure(Exception(resources.getString(R.string.no_internet_connection)))
            // Reuses CreateInformatorRequest as the payload, putting currentMacAddress in its
            // macAddress slot. The MAC address itself is therefore not changed by this call;
            // replaceInformatorMac does that.
            val request = CreateInformatorRequest(
                macAddress = currentMacAddress,
                serialNumber = serialNumber,
                longitude = longitude,
                latitude = latitude,
                floor = floor,
                type = type,
                name = name,
                fullName = fullName,
                description = description,
                companyId = companyId,
                branchId = branchId,
                queueOperatorWorkplaceId = queueOperatorWorkplaceId,
                busStopId = busStopId,
                busId = busId,
                city = city,
                region = region,
                fullAddress = fullAddress,
                nameEng = nameEng,
                nameBel = nameBel,
                fullNameEng = fullNameEng,
                fullNameBel = fullNameBel,
                descriptionEng = descriptionEng,
                descriptionBel = descriptionBel,
                cityEng = cityEng,
                cityBel = cityBel,
                regionEng = regionEng,
                regionBel = regionBel,
                fullAddressEng = fullAddressEng,
                fullAddressBel = fullAddressBel
            )
            // The request object has the create shape but is sent to the update endpoint.
            val response = api.updateInformator(request)
            return if (response.isSuccessful) {
                // As with delete, the body of a successful reply is not read.
                Result.success(Unit)
            } else {
                val error = if (response.code() == 422) {
                    val err = response.errorBody()?.let { parseValidationError(it) }
                    resources.getString(R.string.validation_error_mes, err?.details?.firstOrNull()?.message)

                } else {
                    val err = response.errorBody()?.let { parseValidationError(it) }
                    resources.getString(R.string.server_error, err?.details?.firstOrNull()?.message)
                }
                Result.failure(Exception(error))
            }
        } catch (e: Exception) {
            return Result.failure(e)
        }
    }
    /**
     * Changes the MAC address and serial number of the informator currently known by
     * currentMacAddress, without touching its other fields.
     */
    override suspend fun replaceInformatorMac(
        currentMacAddress: String,
        newMacAddress: String,
        newSerialNumber: String,
    ): Result<Unit> {
        try {
            if (!networkHelper.isNetworkAvailable())
                return Result.failure(Exception(resources.getString(R.string.no_internet_connection)))
            // The current address goes out as currentMacAddress, and the new serial number is sent
            // together with the new MAC.
            val request = ReplaceInformatorRequest(
                serialNumber = newSerialNumber,
                newMacAddress = newMacAddress,
                currentMacAddress = currentMacAddress,
            )
            // Errors are mapped the same way as for the other calls, so a rejected new MAC or
            // serial number surfaces as the validation or server message.
            val response = api.replaceInformatorMac(request)
            return if (response.isSuccessful) {
                Result.success(Unit)
            } else {
                val error = if (response.code() == 422) {
                    val err = response.errorBody()?.let { parseValidationError(it) }
                    resources.getString(R.string.validation_error_mes, err?.details?.firstOrNull()?.message)

                } else {
                    val err = response.errorBody()?.let { parseValidationError(it) }
                    resources.getString(R.string.server_error, err?.details?.firstOrNull()?.message)
                }
                Result.failure(Exception(error))
            }
        } catch (e: Exception) {
            return Result.failure(e)
        }
    }

    /**
     * Partial update in which every field except macAddress is nullable. The values are passed to
     * PatchInformatorRequest exactly as given, and the class does not filter or drop nulls itself.
     */
    override suspend fun patchInformator(
        macAddress: String,
        serialNumber: String?,
        longitude: Double?,
        latitude: Double?,
        floor: Int?,
        type: String?,
        name: String?,
        fullName: String?,
        description: String?,
        companyId: String?,
        branchId: String?,
        queueOperatorWorkplaceId: String?,
        busStopId: String?,
        busId: String?,
        city: String?,
        region: String?,
        fullAddress: String?,
        nameEng: String?,
        nameBel: String?,
        fullNameEng: String?,
        fullNameBel: String?,
        descriptionEng: String?,
        descriptionBel: String?,
        cityEng: String?,
        cityBel: String?,
        regionEng: String?,
        regionBel: String?,
        fullAddressEng: String?,
        fullAddressBel: String?
    ):Result<Unit>{
        try {
            if (!networkHelper.isNetworkAvailable())
                // The network check comes before request construction, as in every other method,
                // so offline calls never reach the API.
                return Result.failure(Exception(resources.getString(R.string.no_internet_connection)))

            // macAddress identifies the informator to patch. The remaining fields are the values
            // to change.
            val request = PatchInformatorRequest(
                macAddress = macAddress,
                serialNumber = serialNumber,
                longitude = longitude,
                latitude = latitude,

                floor = floor,
                type = type,
                name = name,
                fullName = fullName,
                description = description,
                companyId = companyId,
                branchId = branchId,
                queueOperatorWorkplaceId = queueOperatorWorkplaceId,
                busStopId = busStopId,
                busId = busId,
                city = city,
                region = region,
                fullAddress = fullAddress,
                nameEng = nameEng,
                nameBel = nameBel,
                fullNameEng = fullNameEng,
                fullNameBel = fullNameBel,
                descriptionEng = descriptionEng,
                descriptionBel = descriptionBel,
                cityEng = cityEng,
                cityBel = cityBel,
                regionEng = regionEng,
                regionBel = regionBel,
                fullAddressEng = fullAddressEng,
                fullAddressBel = fullAddressBel
            )
            // The result has no value on success, so a caller that needs the patched record must
            // list the informators again.
            val response = api.patchInformator(request)
            return if (response.isSuccessful) {
                Result.success(Unit)
            } else {
                val error = if (response.code() == 422) {
                    val err = response.errorBody()?.let { parseValidationError(it) }
                    resources.getString(R.string.validation_error_mes, err?.details?.firstOrNull()?.message)

                } else {
                    val err = response.errorBody()?.let { parseValidationError(it) }
                    resources.getString(R.string.server_error, err?.details?.firstOrNull()?.message)
                }
                Result.failure(Exception(error))
            }
        }catch (e: Exception) {
            // Any thrown exception, including one raised by the API call, is returned as a failure
            // and not rethrown.
            return Result.failure(e)
        }
    }
}
