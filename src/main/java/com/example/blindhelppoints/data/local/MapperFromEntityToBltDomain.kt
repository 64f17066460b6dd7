/*
 * Converts a stored point row into the domain point model by copying each field across one to one.
 * Distance is the only value not taken from the row: the caller passes it in, and it defaults to
 * 0.0, so callers with no reference position get zero. Because the extension is internal, it is
 * visible only inside this module.
 */
package com.example.blindhelppoints.data.local

import com.example.blindhelppoints.domain.model.PointDomain

// Blank translations become null; literal "\n" sequences in descriptions become line breaks.
internal fun PointDboEntity.toPointDomain( distance:Double = 0.0): PointDomain{
    // Only the Eng and Bel translation fields are checked for blanks, and the check runs before
    // the line-break replacement. The primary name, description, city and address are kept even
    // when blank. For example, a nameEng of spaces becomes null, while a blank name stays as it
    // is. A description holding "Gate 3", a backslash, an "n", then "Lift" comes out as two lines.
    return PointDomain(
        macAddress = this.macAddress,
        serialNumber = this.serialNumber,
        name = this.name,
        fullName = this.fullName,
        type = this.type,
        latitude = this.latitude,
        longitude = this.longitude,
        description = this.description?.replace("\\n", "\n"),
        floor = this.floor,
        companyId = this.companyId,
        branchId = this.branchId,
        queueOperatorWorkplaceId = this.queueOperatorWorkplaceId,
        busStopId = this.busStopId,
        busId = this.busId,
        city = this.city,
        region = this.region,
        fullAddress = this.fullAddress,
        id = this.id,
        createdAt = this.createdAt,
        updatedAt = this.updatedAt,
        isFavorite = this.isFavorite,
        isActivateOnApproach = this.isActivateOnApproach,
        customDescription = this.customDescription,
        distance = distance,
        nameEng = this.nameEng.takeUnless { it?.isBlank() == true },
        nameBel = this.nameBel.takeUnless { it?.isBlank() == true },
        fullNameEng = this.fullNameEng.takeUnless { it?.isBlank() == true },
        fullNameBel = this.fullNameBel.takeUnless { it?.isBlank() == true },
        descriptionEng = this.descriptionEng.takeUnless { it?.isBlank() == true }?.replace("\\n" , "\n"),
        descriptionBel = this.descriptionBel.takeUnless { it?.isBlank() == true }?.replace("\\n" , "\n"),
        cityEng = this.cityEng.takeUnless { it?.isBlank() == true },
        cityBel = this.cityBel.takeUnless { it?.isBlank() == true },
        regionEng = this.regionEng.takeUnless { it?.isBlank() == true },
        regionBel = this.regionBel.takeUnless { it?.isBlank() == true },
        fullAddressEng = this.fullAddressEng.takeUnless { it?.isBlank() == true },
        fullAddressBel = this.fullAddressBel.takeUnless { it?.isBlank() == true },
        )
}
