package com.example.blindhelppoints.ui.model

import com.example.blindhelppoints.domain.model.BluetoothPointDomain
import com.example.blindhelppoints.domain.model.PointDomain

/**
 * Builds a Point from a scanned device and its matched point. An unknown type label falls back to
 * OBJECT, while typeName keeps the raw label. rssi and appearTime come from the scan.
 * customDescription takes description here, and rawCustomDescription keeps customDescription.
 */
fun BluetoothPointDomain.toPoint(
    pointStatus: PointStatus
) = Point(
    status = pointStatus,
    type = PointType.from(value = this.pointDomain.type) ?: PointType.OBJECT,
    macAddress = this.pointDomain.macAddress,
    serialNumber = this.pointDomain.serialNumber,
    name = this.pointDomain.name,
    fullName = this.pointDomain.fullName,
    longitude = this.pointDomain.longitude,
    latitude = this.pointDomain.latitude,
    floor = this.pointDomain.floor,
    typeName = this.pointDomain.type,
    customDescription = this.pointDomain.description,
    companyId = this.pointDomain.companyId,
    branchId = this.pointDomain.branchId,
    queueOperatorWorkplaceId = this.pointDomain.queueOperatorWorkplaceId,
    busStopId = this.pointDomain.busStopId,
    busId = this.pointDomain.busId,
    city = this.pointDomain.city,
    region = this.pointDomain.region,
    fullAddress = this.pointDomain.fullAddress,
    pointId = this.pointDomain.id,
    rssi = this.deviceItem.rssi,
    appearTime = this.appearTime,
    deviceItem = this.deviceItem,
    isFavorite = this.pointDomain.isFavorite,
    nameEng = this.pointDomain.nameEng,
    nameBel = this.pointDomain.nameBel,
    fullNameEng = this.pointDomain.fullNameEng,
    fullNameBel = this.pointDomain.fullNameBel,
    customDescriptionEng = this.pointDomain.descriptionEng,
    customDescriptionBel = this.pointDomain.descriptionBel,
    cityEng = this.pointDomain.cityEng,
    cityBel = this.pointDomain.cityBel,
    regionEng = this.pointDomain.regionEng,
    regionBel = this.pointDomain.regionBel,
    fullAddressEng = this.pointDomain.fullAddressEng,
    fullAddressBel = this.pointDomain.fullAddressBel,
    isActivateOnApproach = this.pointDomain.isActivateOnApproach,
    rawCustomDescription = this.pointDomain.customDescription,
)

/**
 * Mapping for points without a scan, so no status, rssi or device is passed. A null fullName
 * becomes "NONAME". customDescription prefers customDescription, then description, then "NO
 * DESCR", which differs from the scanned mapping. distance is set only here.
 */
fun PointDomain.toPoint() = Point(
    type = PointType.from(value = this.type) ?: PointType.OBJECT,
    macAddress = this.macAddress,
    serialNumber = this.serialNumber,
    name = this.name,
    fullName = this.fullName ?: "NONAME",
    longitude = this.longitude,
    latitude = this.latitude,
    floor = this.floor,
    typeName = this.type,
    customDescription = this.customDescription ?: this.description ?: "NO DESCR",
    companyId = this.companyId,
    branchId = this.branchId,
    queueOperatorWorkplaceId = this.queueOperatorWorkplaceId,
    busStopId = this.busStopId,
    busId = this.busId,
    city = this.city,
    region = this.region,
    fullAddress = this.fullAddress,
    pointId = this.id,
    isFavorite = this.isFavorite,
    nameEng = this.nameEng,
    nameBel = this.nameBel,
    fullNameEng = this.fullNameEng,
    fullNameBel = this.fullNameBel,
    customDescriptionEng = this.descriptionEng,
    customDescriptionBel = this.descriptionBel,
    cityEng = this.cityEng,
    cityBel = this.cityBel,
    regionEng = this.regionEng,
    regionBel = this.regionBel,
    fullAddressEng = this.fullAddressEng,
    fullAddressBel = this.fullAddressBel,
    isActivateOnApproach = this.isActivateOnApproach,
    rawCustomDescription = this.customDescription,
    distance = this.distance,
)
