/*
 * Holds one route record that Gson decodes from JSON; each @SerializedName key equals its property
 * name.
 */
package com.example.blindhelppoints.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Apart from mType, numl and endStopName, every field is a First/Next pair of one quantity. Gson
 * sets fields by reflection, so a missing key leaves a String null and an Int 0 despite the
 * non-null types.
 */
data class RouteDto(
    @SerializedName("mType") val mType: String,
    @SerializedName("numl") val numl: String,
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
