/*
 * Holds the UI-side view of a point: identity, coordinates and floor, texts in a base form plus
 * Eng and Bel variants, user flags and scan readings. The two toPoint mappers build it from domain
 * records. A scanned BluetoothPointDomain supplies a status, the device item and its rssi. A plain
 * PointDomain leaves status INACTIVE and rssi, appearTime and pointItem at their defaults. Neither
 * mapper sets actionTitle, so it stays null unless a copy sets it. Equality and hashing are
 * hand-written and must stay in step, reading the same fields, scan readings included.
 */
package com.example.blindhelppoints.ui.model

import com.bignerdranch.android.domain.DeviceItem
import com.example.blindhelppoints.domain.model.BluetoothPointDomain
import com.example.blindhelppoints.domain.model.PointDomain

/**
 * Because equals and hashCode are declared in the body, the data class does not generate them, yet
 * copy, toString and componentN still cover every constructor property, including pointItem and
 * distance. A property added to the constructor is ignored by equality until it is added to both
 * overrides. The default name is a fixed literal, separate from the NONAME fallback that
 * PointDomain.toPoint gives fullName.
 */
data class Point(
    val status: PointStatus = PointStatus.INACTIVE,
    val pointType: PointType = PointType.OBJECT,
    val actionTitle: String? = null,
    val macAddress: String = "",
    val serialNumber: String = "",
    val name: String = "НЕТ ИМЕНИ",
    val fullName: String? = null,
    val longitude: Double = 0.0,
    val latitude: Double = 0.0,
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
    val fullAddressBel: String? = null,
    val isFavorite: Boolean = false,
    val isActivateOnApproach: Boolean = false,
    val customDescription: String? = null,
    val rssi: Int = 0,
    val appearTime: Long = 0L,
    val pointItem: DeviceItem? = null,
    val distance: Double = 0.0
) {

    // pointItem and distance are not part of equality
    override fun equals(other: Any?): Boolean {
        // The same instance returns true before any field is read.
        if (this === other) return true
        // Rejects null and other types; a data class is final, so no subclass can make this check
        // asymmetric, and the smart cast lets the lines below read the other point's fields.
        if (other !is Point) return false
        // Compares with ==, which is null-safe, so two null translations count as equal, and &&
        // stops at the first mismatch. Because rssi and appearTime are included, the same point
        // mapped from two scans with rssi -60 and -72 is unequal, while two points differing only
        // in distance are equal.
        return status == other.status &&
                pointType == other.pointType &&
                actionTitle == other.actionTitle &&
                macAddress == other.macAddress &&
                serialNumber == other.serialNumber &&
                name == other.name &&
                fullName == other.fullName &&
                longitude == other.longitude &&
                latitude == other.latitude &&
                floor == other.floor &&
                type == other.type &&
                description == other.description &&
                companyId == other.companyId &&
                branchId == other.branchId &&
                queueOperatorWorkplaceId == other.queueOperatorWorkplaceId &&
                busStopId == other.busStopId &&
                busId == other.busId &&
                city == other.city &&
                region == other.region &&
                fullAddress == other.fullAddress &&
                id == other.id &&
                nameEng == other.nameEng &&
                nameBel == other.nameBel &&
                fullNameEng == other.fullNameEng &&
                fullNameBel == other.fullNameBel &&
                descriptionEng == other.descriptionEng &&
                descriptionBel == other.descriptionBel &&
                cityEng == other.cityEng &&
                cityBel == other.cityBel &&
                regionEng == other.regionEng &&
                regionBel == other.regionBel &&
                fullAddressEng == other.fullAddressEng &&
                fullAddressBel == other.fullAddressBel &&
                isFavorite == other.isFavorite &&
                isActivateOnApproach == other.isActivateOnApproach &&
                customDescription == other.customDescription &&
                rssi == other.rssi &&
                appearTime == other.appearTime
    }

    /**
     * Reads exactly the fields equals compares, so equal points hash alike. The mixing order
     * differs from equals (customDescription comes last), which changes the number but not the
     * contract; keep both field sets identical when editing either.
     */
    override fun hashCode(): Int {
        // Seeds from the enum status, whose hash is identity-based on the JVM, so results vary
        // between runs and should not be stored. Each later step is result = 31 * result + h,
        // wrapping on Int overflow: with result 10 and h 3 the next value is 313.
        var result = status.hashCode()
        result = 31 * result + pointType.hashCode()
        // A null field contributes 0, yet still shifts the result through the multiply, so its
        // position matters.
        result = 31 * result + (actionTitle?.hashCode() ?: 0)
        result = 31 * result + macAddress.hashCode()
        result = 31 * result + serialNumber.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (fullName?.hashCode() ?: 0)
        // Double.hashCode folds the value's 64 bits into an Int, so nearby coordinates give
        // unrelated contributions.
        result = 31 * result + longitude.hashCode()
        result = 31 * result + latitude.hashCode()
        // An Int is its own hash, so floor is added directly: floor 2 adds 2. rssi below works the
        // same way, negative readings included.
        result = 31 * result + floor
        result = 31 * result + type.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (companyId?.hashCode() ?: 0)
        result = 31 * result + (branchId?.hashCode() ?: 0)
        result = 31 * result + (queueOperatorWorkplaceId?.hashCode() ?: 0)
        result = 31 * result + (busStopId?.hashCode() ?: 0)
        result = 31 * result + (busId?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (region?.hashCode() ?: 0)
        result = 31 * result + (fullAddress?.hashCode() ?: 0)
        result = 31 * result + id.hashCode()
        result = 31 * result + (nameEng?.hashCode() ?: 0)
        result = 31 * result + (nameBel?.hashCode() ?: 0)
        result = 31 * result + (fullNameEng?.hashCode() ?: 0)
        result = 31 * result + (fullNameBel?.hashCode() ?: 0)
        result = 31 * result + (descriptionEng?.hashCode() ?: 0)
        result = 31 * result + (descriptionBel?.hashCode() ?: 0)
        result = 31 * result + (cityEng?.hashCode() ?: 0)
        result = 31 * result + (cityBel?.hashCode() ?: 0)
        result = 31 * result + (regionEng?.hashCode() ?: 0)
        result = 31 * result + (regionBel?.hashCode() ?: 0)
        result = 31 * result + (fullAddressEng?.hashCode() ?: 0)
        result = 31 * result + (fullAddressBel?.hashCode() ?: 0)
        // Boolean hashes are fixed constants on the JVM, 1231 for true and 1237 for false.
        result = 31 * result + isFavorite.hashCode()
        result = 31 * result + isActivateOnApproach.hashCode()
        result = 31 * result + rssi
        // Long.hashCode XORs the high and low 32 bits of appearTime, so values differing only in
        // their high bits still change the result.
        result = 31 * result + appearTime.hashCode()
        result = 31 * result + (customDescription?.hashCode() ?: 0)
        return result
    }
}

/**
 * Builds a Point from a scanned device and its matched point. An unknown type label falls back to
 * OBJECT, while type keeps the raw label. rssi and appearTime come from the scan.
 * description takes description here, and customDescription keeps customDescription.
 */
fun BluetoothPointDomain.toPoint(
    pointStatus: PointStatus
) = Point(
    status = pointStatus,
    pointType = PointType.from(value = this.pointDomain.type) ?: PointType.OBJECT,
    macAddress = this.pointDomain.macAddress,
    serialNumber = this.pointDomain.serialNumber,
    name = this.pointDomain.name,
    fullName = this.pointDomain.fullName,
    longitude = this.pointDomain.longitude,
    latitude = this.pointDomain.latitude,
    floor = this.pointDomain.floor,
    type = this.pointDomain.type,
    description = this.pointDomain.description,
    companyId = this.pointDomain.companyId,
    branchId = this.pointDomain.branchId,
    queueOperatorWorkplaceId = this.pointDomain.queueOperatorWorkplaceId,
    busStopId = this.pointDomain.busStopId,
    busId = this.pointDomain.busId,
    city = this.pointDomain.city,
    region = this.pointDomain.region,
    fullAddress = this.pointDomain.fullAddress,
    id = this.pointDomain.id,
    rssi = this.deviceItem.rssi,
    appearTime = this.appearTime,
    pointItem = this.deviceItem,
    isFavorite = this.pointDomain.isFavorite,
    nameEng = this.pointDomain.nameEng,
    nameBel = this.pointDomain.nameBel,
    fullNameEng = this.pointDomain.fullNameEng,
    fullNameBel = this.pointDomain.fullNameBel,
    descriptionEng = this.pointDomain.descriptionEng,
    descriptionBel = this.pointDomain.descriptionBel,
    cityEng = this.pointDomain.cityEng,
    cityBel = this.pointDomain.cityBel,
    regionEng = this.pointDomain.regionEng,
    regionBel = this.pointDomain.regionBel,
    fullAddressEng = this.pointDomain.fullAddressEng,
    fullAddressBel = this.pointDomain.fullAddressBel,
    isActivateOnApproach = this.pointDomain.isActivateOnApproach,
    customDescription = this.pointDomain.customDescription,
)

/**
 * Mapping for points without a scan, so no status, rssi or device is passed. A null fullName
 * becomes "NONAME". description prefers customDescription, then description, then "NO
 * DESCR", which differs from the scanned mapping. distance is set only here.
 */
fun PointDomain.toPoint() = Point(
    pointType = PointType.from(value = this.type) ?: PointType.OBJECT,
    macAddress = this.macAddress,
    serialNumber = this.serialNumber,
    name = this.name,
    fullName = this.fullName ?: "NONAME",
    longitude = this.longitude,
    latitude = this.latitude,
    floor = this.floor,
    type = this.type,
    description = this.customDescription ?: this.description ?: "NO DESCR",
    companyId = this.companyId,
    branchId = this.branchId,
    queueOperatorWorkplaceId = this.queueOperatorWorkplaceId,
    busStopId = this.busStopId,
    busId = this.busId,
    city = this.city,
    region = this.region,
    fullAddress = this.fullAddress,
    id = this.id,
    isFavorite = this.isFavorite,
    nameEng = this.nameEng,
    nameBel = this.nameBel,
    fullNameEng = this.fullNameEng,
    fullNameBel = this.fullNameBel,
    descriptionEng = this.descriptionEng,
    descriptionBel = this.descriptionBel,
    cityEng = this.cityEng,
    cityBel = this.cityBel,
    regionEng = this.regionEng,
    regionBel = this.regionBel,
    fullAddressEng = this.fullAddressEng,
    fullAddressBel = this.fullAddressBel,
    isActivateOnApproach = this.isActivateOnApproach,
    customDescription = this.customDescription,
    distance = this.distance,
)
