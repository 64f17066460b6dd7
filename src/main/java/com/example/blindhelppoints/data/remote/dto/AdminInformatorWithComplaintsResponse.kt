package com.example.blindhelppoints.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * An informator as the admin list returns it: the fields of PointResponse plus its complaints.
 */
data class AdminInformatorWithComplaintsResponse(
    @SerializedName("serial_number") val serialNumber: String,
    @SerializedName("mac_address") val macAddress: String,
    @SerializedName("longitude") val longitude: Double,
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("floor") val floor: Int,
    @SerializedName("type") val type: String,
    @SerializedName("name") val name: String,
    @SerializedName("full_name") val fullName: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("queue_company_id") val companyId: String?,
    @SerializedName("queue_branch_id") val branchId: String?,
    @SerializedName("queue_operator_workplace_id") val queueOperatorWorkplaceId: String?,
    @SerializedName("bus_stop_id") val busStopId: String?,
    @SerializedName("bus_id") val busId: String?,
    @SerializedName("id") val id: String,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("updated_at") val updatedAt: String,
    @SerializedName("name_eng") val nameEng: String?,
    @SerializedName("name_bel") val nameBel: String?,
    @SerializedName("full_name_eng") val fullNameEng: String?,
    @SerializedName("full_name_bel") val fullNameBel: String?,
    @SerializedName("description_eng") val descriptionEng: String?,
    @SerializedName("description_bel") val descriptionBel: String?,
    @SerializedName("city_eng") val cityEng: String?,
    @SerializedName("city_bel") val cityBel: String?,
    @SerializedName("region_eng") val regionEng: String?,
    @SerializedName("region_bel") val regionBel: String?,
    @SerializedName("full_address_eng") val fullAddressEng: String?,
    @SerializedName("full_address_bel") val fullAddressBel: String?,
    @SerializedName("complaints") val complaints: List<AdminComplaintResponse>
)
