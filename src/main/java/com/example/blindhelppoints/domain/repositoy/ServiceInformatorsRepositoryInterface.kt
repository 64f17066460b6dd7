/*
 * Declares the management of informators through suspend calls that return Result: listing,
 * creating, fully updating, patching, deleting and swapping the MAC address. Every call except
 * listing and create picks the informator by a MAC string. Create takes the MAC as a new value and
 * yields a String on success. Update, create and patch share one field list, where each localized
 * text field has Eng and Bel variants beside it. cancelDownload is the only member that does not
 * suspend.
 */
package com.example.blindhelppoints.domain.repositoy

import com.example.blindhelppoints.data.remote.dto.AdminInformatorWithComplaintsResponse

interface ServiceInformatorsRepositoryInterface {

    suspend fun getAllInformators(): Result<List<AdminInformatorWithComplaintsResponse>>

    /**
     * Deletion is keyed by the MAC string alone, with no other fields.
     */
    suspend fun deleteInformator(macAddress: String): Result<Unit>

    /**
     * currentMacAddress picks the informator. The required fields are non-null, and the rest are
     * nullable but have no defaults, so callers must pass every argument, null included.
     */
    suspend fun updateInformator(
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
        fullAddressBel: String?,
    ): Result<Unit>

    /**
     * This changes the MAC and the serial number together, keyed by the current MAC.
     * updateInformator has no parameter for a new MAC, so this call is the only one here that
     * changes it.
     */
    suspend fun replaceInformatorMac(
        currentMacAddress: String,
        newMacAddress: String,
        newSerialNumber: String,
    ): Result<Unit>

    /**
     * Only the fields before fullName are required. Every later field defaults to null, so callers
     * can name just the ones they set.
     */
    suspend fun createInformator(
        serialNumber: String,
        macAddress: String,
        longitude: Double,
        latitude: Double,
        floor: Int,
        type: String,
        name: String,
        fullName: String? = null,
        description: String? = null,
        companyId: String? = null,
        branchId: String? = null,
        queueOperatorWorkplaceId: String? = null,
        busStopId: String? = null,
        busId: String? = null,
        city: String? = null,
        region: String? = null,
        fullAddress: String? = null,
        nameEng: String? = null,
        nameBel: String? = null,
        fullNameEng: String? = null,
        fullNameBel: String? = null,
        descriptionEng: String? = null,
        descriptionBel: String? = null,
        cityEng: String? = null,
        cityBel: String? = null,
        regionEng: String? = null,
        regionBel: String? = null,
        fullAddressEng: String? = null,
        fullAddressBel: String? = null,
    ): Result<String>

    /**
     * Unlike update and create, every field but macAddress is nullable here; a null field is left
     * out of the request and stays as it is on the server.
     */
    suspend fun patchInformator(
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
        fullAddressBel: String?,
    ): Result<Unit>

    /**
     * This does not suspend, so it can be called outside a coroutine.
     */
    fun cancelDownload()
}
