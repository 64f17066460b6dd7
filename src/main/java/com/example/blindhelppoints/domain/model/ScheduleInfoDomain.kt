/*
 * Immutable value holding one route's arrival data, with each per-vehicle value stored as a pair
 * of First and Next fields.
 */
package com.example.blindhelppoints.domain.model

/**
 * Generated equals and hashCode use all fifteen properties.
 */
data class ScheduleInfoDomain(
    val transportType: String,
    val routeNumber: String,
    val endStopName: String,
    val attributeFirst: String,
    val attributeNext: String,
    val idVehicleFirst: Int,
    val idVehicleNext: Int,
    val distanceFactMetersFirst: Int,
    val distanceFactMetersNext: Int,
    val plannedArrivalTimeSecFirst: Int,
    val plannedArrivalTimeSecNext: Int,
    val deviationPlanFactSecFirst: Int,
    val deviationPlanFactSecNext: Int,
    val estimatedTimeArrivalSecFirst: Int,
    val estimatedTimeArrivalSecNext: Int
)
