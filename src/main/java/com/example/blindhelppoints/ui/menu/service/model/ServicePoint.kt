package com.example.blindhelppoints.ui.menu.service.model

import com.example.blindhelppoints.domain.model.BluetoothPointDomain
import com.example.blindhelppoints.domain.model.PointDomain

/**
 * Status comes from the caller and defaults to INACTIVE. Every other field, including the Eng and
 * Bel variants, is copied unchanged, with no fallback to the default-language value.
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
 * Reads only the wrapped pointDomain. Keep this field list in step with the PointDomain overload,
 * or the two mappings will produce different ServicePoints for the same point.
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
        fullAddressBel = pointDomain.fullAddressBel
    )
