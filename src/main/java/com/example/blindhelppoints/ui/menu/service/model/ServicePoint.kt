/*
 * Defines the display model for a service point and builds it from either domain form of a point.
 * Both mappings copy the same base fields and the Eng and Bel variants one to one. The domain data
 * has no status, so the caller passes one, and it defaults to INACTIVE. Neither mapping sets
 * actionTitle, so it keeps its empty-string default. Only the BluetoothPointDomain overload fills
 * pointItem; the PointDomain overload leaves it null.
 */
package com.example.blindhelppoints.ui.menu.service.model

import com.bignerdranch.android.domain.DeviceItem
import com.example.blindhelppoints.domain.model.BluetoothPointDomain
import com.example.blindhelppoints.domain.model.PointDomain

/**
 * Every property has a default, so ServicePoint() alone gives a placeholder: INACTIVE status,
 * empty ids and names, longitude 27.5503093, latitude 53.896196 and floor 1. As a data class,
 * equals and copy cover all constructor properties, including pointItem. So a point mapped from a
 * BluetoothPointDomain with a non-null deviceItem never equals the same point mapped from its bare
 * PointDomain, because the second has a null pointItem.
 */
data class ServicePoint (
    val status: ServicePointStatus = ServicePointStatus.INACTIVE,
    val actionTitle: String? = "",
    val macAddress: String = "",
    val serialNumber: String = "",
    val name: String = "",
    val fullName: String? = null,
    val longitude: Double = 27.5503093,
    val latitude: Double = 53.896196,
    val floor: Int = 1,
    val type: String = "",
    val description: String? = null,
    val companyId: String? = null,
    val branchId: String? = null,
    val queueOperatorWorkplaceId: String? = null,
    val busStopId: String? = null,
    val busId: String? = null,
    val city: String? = null,
    val region: String? = null,
    val fullAddress: String? = null,
    val id: String = "",
    val isFavorite: Boolean = false,
    val isActivateOnApproach : Boolean = false,
    val customDescription : String? = null,
    val pointItem: DeviceItem? = null,

    val nameEng: String? = null,
    val nameBel: String? = null,
    val fullNameEng: String? = null,
    val fullNameBel: String? = null,
    val descriptionEng: String? = null,
    val descriptionBel: String? = null,
    val cityEng: String? = null,
    val cityBel: String? = null,
    val regionEng: String? = null,
    val regionBel: String? = null,
    val fullAddressEng: String? = null,
    val fullAddressBel: String? = null
)

/**
 * status is the only input that does not come from the receiver, and leaving it out gives
 * INACTIVE. The result has a null pointItem and an empty actionTitle. Code that looks for a device
 * item must therefore use the BluetoothPointDomain overload instead.
 */
fun PointDomain.toServicePoint(status: ServicePointStatus = ServicePointStatus.INACTIVE): ServicePoint =
    ServicePoint(
        macAddress = macAddress,
        serialNumber = serialNumber,
        name = name,
        fullName = fullName,
        longitude = longitude,
        latitude = latitude,
        floor = floor,
        type = type,
        description = description,
        companyId = companyId,
        branchId = branchId,
        queueOperatorWorkplaceId = queueOperatorWorkplaceId,
        busStopId = busStopId,
        busId = busId,
        city = city,
        region = region,
        fullAddress = fullAddress,
        id = id,
        isFavorite = isFavorite,
        isActivateOnApproach = isActivateOnApproach,
        customDescription = customDescription,
        status = status,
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


/**
 * Reads the wrapped pointDomain and hands on the deviceItem as pointItem. Keep this field list in
 * step with the PointDomain overload, or the two mappings will produce different ServicePoints for
 * the same point.
 */
fun BluetoothPointDomain.toServicePoint(status: ServicePointStatus = ServicePointStatus.INACTIVE): ServicePoint =
    ServicePoint(
        macAddress = pointDomain.macAddress,
        serialNumber = pointDomain.serialNumber,
        name = pointDomain.name,
        fullName = pointDomain.fullName,
        longitude = pointDomain.longitude,
        latitude = pointDomain.latitude,
        floor = pointDomain.floor,
        type = pointDomain.type,
        description = pointDomain.description,
        companyId = pointDomain.companyId,
        branchId = pointDomain.branchId,
        queueOperatorWorkplaceId = pointDomain.queueOperatorWorkplaceId,
        busStopId = pointDomain.busStopId,
        busId = pointDomain.busId,
        city = pointDomain.city,
        region = pointDomain.region,
        fullAddress = pointDomain.fullAddress,
        id = pointDomain.id,
        isFavorite = pointDomain.isFavorite,
        isActivateOnApproach = pointDomain.isActivateOnApproach,
        customDescription = pointDomain.customDescription,
        status = status,
        nameEng = pointDomain.nameEng,
        nameBel = pointDomain.nameBel,
        fullNameEng = pointDomain.fullNameEng,
        fullNameBel = pointDomain.fullNameBel,
        descriptionEng = pointDomain.descriptionEng,
        descriptionBel = pointDomain.descriptionBel,
        cityEng = pointDomain.cityEng,
        cityBel = pointDomain.cityBel,
        regionEng = pointDomain.regionEng,
        regionBel = pointDomain.regionBel,
        fullAddressEng = pointDomain.fullAddressEng,
        fullAddressBel = pointDomain.fullAddressBel,
        pointItem = deviceItem
    )
