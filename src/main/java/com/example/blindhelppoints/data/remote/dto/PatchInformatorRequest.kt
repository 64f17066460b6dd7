/*
 * Defines a request body whose Kotlin properties Gson writes under the snake_case JSON keys given
 * by SerializedName. A property can therefore be renamed without changing the JSON, but editing an
 * annotation string changes the key that is written. Only macAddress has no default. Every other
 * property is nullable and defaults to null, so a caller passes named arguments for just the
 * fields it wants to set.
 */
package com.example.blindhelppoints.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Some property names differ from their keys: companyId is written as queue_company_id, and
 * branchId as queue_branch_id. The _eng and _bel properties repeat name, full name, description,
 * city, region and full address under suffixed keys.
 */
data class PatchInformatorRequest(
    @SerializedName("mac_address") val macAddress: String,
    @SerializedName("serial_number") val serialNumber: String? = null,
    @SerializedName("longitude") val longitude: Double? = null,
    @SerializedName("latitude") val latitude: Double? = null,
    @SerializedName("floor") val floor: Int? = null,
    @SerializedName("type") val type: String? = null,

    @SerializedName("name") val name: String? = null,
    @SerializedName("full_name") val fullName: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("queue_company_id") val companyId: String? = null,
    @SerializedName("queue_branch_id") val branchId: String? = null,
    @SerializedName("queue_operator_workplace_id") val queueOperatorWorkplaceId: String? = null,
    @SerializedName("bus_stop_id") val busStopId: String? = null,
    @SerializedName("bus_id") val busId: String? = null,

    @SerializedName("city") val city: String? = null,
    @SerializedName("region") val region: String? = null,
    @SerializedName("full_address") val fullAddress: String? = null,

    @SerializedName("name_eng") val nameEng: String? = null,
    @SerializedName("name_bel") val nameBel: String? = null,
    @SerializedName("full_name_eng") val fullNameEng: String? = null,
    @SerializedName("full_name_bel") val fullNameBel: String? = null,
    @SerializedName("description_eng") val descriptionEng: String? = null,
    @SerializedName("description_bel") val descriptionBel: String? = null,
    @SerializedName("city_eng") val cityEng: String? = null,
    @SerializedName("city_bel") val cityBel: String? = null,
    @SerializedName("region_eng") val regionEng: String? = null,
    @SerializedName("region_bel") val regionBel: String? = null,
    @SerializedName("full_address_eng") val fullAddressEng: String? = null,
    @SerializedName("full_address_bel") val fullAddressBel: String? = null
)
