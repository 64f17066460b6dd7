package com.example.blindhelppoints.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row per point in table "point_dbo", keyed by the string id rather than macAddress. The
 * Kotlin defaults on isFavorite, isActivateOnApproach and customDescription apply only when
 * constructing objects, not as SQL column defaults.
 */
@Entity(tableName = "point_dbo")
data class PointDboEntity(
    val macAddress: String,
    val serialNumber: String,
    val longitude: Double,
    val latitude: Double,
    val floor: Int,
    val type: String,
    val name: String,
    val nameEng: String?,
    val nameBel: String?,
    val fullName: String?,
    val fullNameEng: String?,
    val fullNameBel: String?,
    val description : String?,
    val companyId : String?,
    val branchId : String?,
    val queueOperatorWorkplaceId : String?,
    val busStopId : String?,
    val busId : String?,
    val city : String?,
    val region : String?,
    val fullAddress : String?,
    @PrimaryKey
    val id : String,
    val createdAt : String,
    val updatedAt : String,
    val isFavorite : Boolean = false,
    val isActivateOnApproach : Boolean = false,
    val customDescription : String? = null,
    val descriptionEng: String?,
    val descriptionBel: String?,
    val cityEng: String?,
    val cityBel: String?,
    val regionEng: String?,
    val regionBel: String?,
    val fullAddressEng : String?,
    val fullAddressBel : String?,
)
