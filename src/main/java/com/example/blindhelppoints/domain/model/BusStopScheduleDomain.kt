/*
 * Holds one stop's name together with the schedule entries for each of its routes.
 */
package com.example.blindhelppoints.domain.model

data class BusStopScheduleDomain(
    val stopName: String,
    val routes: List<ScheduleInfoDomain>
)
