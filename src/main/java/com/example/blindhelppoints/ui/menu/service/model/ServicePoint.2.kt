package com.example.blindhelppoints.ui.menu.service.model

import com.bignerdranch.android.domain.DeviceItem

/**
 * Every field has a default, so a point can be built from partial data. Coordinates fall back to
 * fixed values instead of null, and status starts as INACTIVE. Equality and copy() cover every
 * field, including pointItem and the nullable Eng/Bel variants.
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
