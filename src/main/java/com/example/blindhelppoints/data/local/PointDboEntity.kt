package com.example.blindhelppoints.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row per point in table "points", keyed by macAddress, with snake_case columns. The
 * Kotlin defaults on isFavorite, isActivateOnApproach and customDescription apply only when
 * constructing objects, not as SQL column defaults.
 */
@Entity(tableName = "points")
data class PointDboEntity(
    @PrimaryKey
    @ColumnInfo(name = "mac_address") val macAddress: String,
    @ColumnInfo(name = "serial_number") val serialNumber: String,
    val longitude: Double,
    val latitude: Double,
    val floor: Int,
    val type: String,
    val name: String,
    @ColumnInfo(name = "name_eng") val nameEng: String?,
    @ColumnInfo(name = "name_bel") val nameBel: String?,
    @ColumnInfo(name = "full_name") val fullName: String?,
    @ColumnInfo(name = "full_name_eng") val fullNameEng: String?,
    @ColumnInfo(name = "full_name_bel") val fullNameBel: String?,
    val description : String?,
    @ColumnInfo(name = "queue_company_id") val companyId : String?,
    @ColumnInfo(name = "queue_branch_id") val branchId : String?,
    @ColumnInfo(name = "queue_operator_workplace_id") val queueOperatorWorkplaceId : String?,
    @ColumnInfo(name = "bus_stop_id") val busStopId : String?,
    @ColumnInfo(name = "bus_id") val busId : String?,
    val city : String?,
    val region : String?,
    @ColumnInfo(name = "full_address") val fullAddress : String?,
    val id : String,
    @ColumnInfo(name = "created_at") val createdAt : String,
    @ColumnInfo(name = "updated_at") val updatedAt : String,
    @ColumnInfo(name = "is_favorite") val isFavorite : Boolean = false,
    @ColumnInfo(name = "is_activate_on_approach") val isActivateOnApproach : Boolean = false,
    @ColumnInfo(name = "custom_description") val customDescription : String? = null,
    @ColumnInfo(name = "description_eng") val descriptionEng: String?,
    @ColumnInfo(name = "description_bel") val descriptionBel: String?,
    @ColumnInfo(name = "city_eng") val cityEng: String?,
    @ColumnInfo(name = "city_bel") val cityBel: String?,
    @ColumnInfo(name = "region_eng") val regionEng: String?,
    @ColumnInfo(name = "region_bel") val regionBel: String?,
    @ColumnInfo(name = "full_address_eng") val fullAddressEng : String?,
    @ColumnInfo(name = "full_address_bel") val fullAddressBel : String?,
)
