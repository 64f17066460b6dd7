/*
 * Holds one vehicle's state as mapped by Gson from JSON keys onto readable property names. Every
 * field is nullable, so absent keys can leave values null, and isValid decides whether the object
 * is usable.
 */
package com.example.blindhelppoints.data.remote.dto

import com.google.gson.annotations.SerializedName

data class VehicleStateResponse(
    @SerializedName("marNuml")
    val routeNumber: String?,

    @SerializedName("tsType")
    val vehicleType: String?,

    @SerializedName("tsTypeAdd")
    val vehicleSubtype: String?,

    @SerializedName("categoryTraffic")
    val trafficCategory: String?,

    @SerializedName("marshrutStops")
    val routeStops: List<RouteStopDto>?,

    @SerializedName("tripNum")
    val tripNumber: Int?,

    @SerializedName("lastStopId")
    val lastStopId: Int?,

    @SerializedName("direction")
    val direction: Int?,

    @SerializedName("gosnum")
    val licensePlate: String?,

    @SerializedName("garnum")
    val vehicleNumber: Int?
) {
    /**
     * Returns true only when routeNumber is non-null and non-empty and routeStops has at least one
     * entry. The other eight fields are not checked, so a response with a null direction or
     * licensePlate still passes.
     */
    fun isValid(): Boolean {
        return !routeNumber.isNullOrEmpty() && !routeStops.isNullOrEmpty()
    }
}
