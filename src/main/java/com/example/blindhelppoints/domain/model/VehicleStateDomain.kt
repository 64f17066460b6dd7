/*
 * Holds one vehicle's state as plain fields. Every field is nullable, so code that reads them must
 * handle the absence of each one.
 */
package com.example.blindhelppoints.domain.model

data class VehicleStateDomain(
    val routeNumber: String?,
    val vehicleType: String?,
    val vehicleSubtype: String?,
    val trafficCategory: String?,
    val routeStops: List<RouteStopDomain>?,
    val tripNumber: Int?,
    val lastStopId: Int?,
    val direction: Int?,
    val licensePlate: String?,
    val vehicleNumber: Int?,
)
