/*
 * Holds one route's arrival data at a stop as Gson reads it. Each SerializedName key maps a JSON
 * name onto a Kotlin property, so a property can be renamed freely, while changing a key string
 * stops that field from being filled.
 */
package com.example.blindhelppoints.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Each vehicle measurement appears twice, once with a First suffix and once with a Next suffix,
 * and every value is read from its own JSON key.
 */
data class ScheduleInfo(
    @SerializedName("mType") val transportType: String,
    @SerializedName("numl") val routeNumber: String,
    @SerializedName("endStopName") val endStopName: String,
    @SerializedName("attributeFirst") val attributeFirst: String,
    @SerializedName("attributeNext") val attributeNext: String,
    @SerializedName("idVehicleFirst") val idVehicleFirst: Int,
    @SerializedName("idVehicleNext") val idVehicleNext: Int,
    @SerializedName("distanceFactMetersFirst") val distanceFactMetersFirst: Int,
    @SerializedName("distanceFactMetersNext") val distanceFactMetersNext: Int,
    @SerializedName("plannedArrivalTimeSecFirst") val plannedArrivalTimeSecFirst: Int,
    @SerializedName("plannedArrivalTimeSecNext") val plannedArrivalTimeSecNext: Int,
    @SerializedName("deviationPlanFactSecFirst") val deviationPlanFactSecFirst: Int,
    @SerializedName("deviationPlanFactSecNext") val deviationPlanFactSecNext: Int,
    @SerializedName("estimatedTimeArrivalSecFirst") val estimatedTimeArrivalSecFirst: Int,
    @SerializedName("estimatedTimeArrivalSecNext") val estimatedTimeArrivalSecNext: Int
)
